package bankcard.scan;

import sdk.vision.core.pipeline.stage.processor.Processor;

/**
 * 对识别到的文字做处理
 */
public abstract class TextProcessor implements Processor<String, String> {
}
