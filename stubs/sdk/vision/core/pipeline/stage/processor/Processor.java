/*
 * Stand-in for sdk.vision.core.pipeline.stage.processor.Processor, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package sdk.vision.core.pipeline.stage.processor;
public interface Processor {}
