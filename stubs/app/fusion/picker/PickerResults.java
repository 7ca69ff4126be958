/*
 * The picker library's reading of a pick's result (outside code): the picked items' addresses, as
 * the picker screen (MatisseActivity) answers them.
 */
package app.fusion.picker;

import android.content.Intent;
import android.net.Uri;

import com.garvilix.fusion.imagepicker.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;

public final class PickerResults {

    private PickerResults() {
    }

    public static List<Uri> obtainUris(Intent data) {
        List<Uri> uris = data == null ? null : data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
        return uris == null ? new ArrayList<>() : uris;
    }
}
