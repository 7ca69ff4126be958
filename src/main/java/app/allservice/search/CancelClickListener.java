/*
 * Negative-button listener for the delete-history confirmation dialog. It holds the
 * DeleteHistoryClickListener that built the dialog.
 */
package app.allservice.search;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final DeleteHistoryClickListener deleteListener;

    public CancelClickListener(DeleteHistoryClickListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public void onClick(View v) {

    }
}
