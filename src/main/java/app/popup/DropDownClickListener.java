package app.popup;

import android.view.View;

import com.didi.sdk.view.DropDownListView;

/**
 * Hides the list of a {@link DropDownListView} on click.
 */
public class DropDownClickListener implements View.OnClickListener {
    public final DropDownListView view;
    
    public DropDownClickListener(DropDownListView listView) {
        this.view = listView;
    }
    
    /**
     * Every click hides the list, whichever view was clicked.
     */
    @Override
    public void onClick(View clickedView) {
        this.view.hideList();
    }
}
