/*
 * Click listener holding a final reference to one TipsView, set once at construction.
 */
package app.ui.tips;

import android.view.View;

import com.didi.sdk.util.tips.TipsView;

public class TipsClickListener implements View.OnClickListener {

    public final TipsView tips;

    public TipsClickListener(TipsView tips) {
        this.tips = tips;
    }

    @Override
    public void onClick(View v) {

    }
}
