package app.login.flow.view;

public interface CellEditView extends CellView {

    /**
     * Notifies the view that the cell value has been changed.
     */
    public void onCellChanged();
}
