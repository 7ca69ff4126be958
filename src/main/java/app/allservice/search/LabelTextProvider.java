/*
 * Supplies each label's text in a category row's LabelsView: the ServiceItem's title, ignoring the
 * label view and position.
 */
package app.allservice.search;

import android.widget.TextView;

import com.didichuxing.cube.widget.egggradle.LabelsView;

public class LabelTextProvider implements LabelsView.a_2<ServiceItem> {

    public final StableEntryAdapter adapter;

    public LabelTextProvider(StableEntryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public CharSequence a(TextView label, int position, ServiceItem data) {
        return data.title;
    }
}
