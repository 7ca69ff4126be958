/*
 * Empty marker interface; SignCallback methods take it as a tag argument.
 */
package paymethod.sign.callback;

public interface SignFlowTag {
}
