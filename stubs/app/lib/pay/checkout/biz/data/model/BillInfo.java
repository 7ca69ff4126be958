/*
 * Stand-in for app.lib.pay.checkout.biz.data.model.BillInfo, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.lib.pay.checkout.biz.data.model;
public class BillInfo {}
