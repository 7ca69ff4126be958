package app.login.flow.view;

public interface CellEditView extends CellView {

    /**
     * Leaves the carrier's number for the phone-number screen.
     */
    public void useOtherNumber();
}
