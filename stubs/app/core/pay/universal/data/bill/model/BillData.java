/*
 * Stand-in for app.core.pay.universal.data.bill.model.BillData, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.core.pay.universal.data.bill.model;
public class BillData {}
