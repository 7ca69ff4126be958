/*
 * Cell screen that also picks a login type and refreshes the number.
 */
package app.login.flow.view;

public interface CellListView extends CellView {

    public void selectLoginType(int loginType);

    public void refreshCell();
}
