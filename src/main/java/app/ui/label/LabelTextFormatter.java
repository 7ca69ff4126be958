/*
 * Label text provider that shows each label's string with leading and trailing whitespace removed.
 */
package app.ui.label;

import android.widget.TextView;

import com.didichuxing.cube.widget.egggradle.LabelsView;

public class LabelTextFormatter implements LabelsView.LabelTextProvider<String> {
    public final LabelsView labelsView;

    public LabelTextFormatter(LabelsView labelsView) {
        this.labelsView = labelsView;
    }

    @Override
    public CharSequence format(TextView label, int position, String text) {
        // A null text would throw here; for example, "  tag " becomes "tag".
        return text.trim();
    }
}
