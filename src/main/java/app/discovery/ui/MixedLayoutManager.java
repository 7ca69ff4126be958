/*
 * Vertical-by-default linear layout manager that keeps a reference to the MixedActivity it serves.
 */
package app.discovery.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didichuxing.didiam.bizdiscovery.widget.MixedActivity;

public class MixedLayoutManager extends LinearLayoutManager {

    /**
     * Final and set once, in the constructor.
     */
    public final MixedActivity activity;

    public MixedLayoutManager(MixedActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Measuring passes straight through to LinearLayoutManager with the same recycler, state
        // and size specs.
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
