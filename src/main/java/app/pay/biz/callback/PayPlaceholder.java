/*
 * An empty public class in the callback package, with no members.
 */
package app.pay.biz.callback;

public class PayPlaceholder {


}
