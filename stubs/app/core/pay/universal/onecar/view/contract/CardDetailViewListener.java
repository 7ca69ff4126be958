/*
 * Stand-in for app.core.pay.universal.onecar.view.contract.CardDetailViewListener, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.core.pay.universal.onecar.view.contract;
public class CardDetailViewListener {}
