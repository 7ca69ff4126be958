/*
 * OrderModel: missing class of the project. Written from its callers (part pay): the members they use.
 */
package app.pay.model;
public interface OrderModel {}
