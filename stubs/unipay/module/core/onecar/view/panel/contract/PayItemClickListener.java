/*
 * Stand-in for unipay.module.core.onecar.view.panel.contract.PayItemClickListener, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package unipay.module.core.onecar.view.panel.contract;
public interface PayItemClickListener {}
