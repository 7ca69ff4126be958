/*
 * Cell screen that adds nothing to CellView's calls.
 */
package app.login.flow.view;

public interface CellSetView extends CellView {

}
