package app.net.rpc.okhttp;

/**
 * One named parameter of a service call (a query, path or body value).
 */
public interface RequestTuple {

  String getName();

  Object getValue();
}
