/*
 * A Parcelable creator for TagView.SavedState. It rebuilds a state from a parcel and allocates
 * typed arrays of the requested size.
 */
package app.widget.taglayout;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmetro.garvilix.widget.taglayout.TagView;

public final class TagSavedStateCreator implements Parcelable.Creator<TagView.SavedState> {
    @Override
    public TagView.SavedState createFromParcel(Parcel source) {
        // The second constructor argument is passed as null.
        return new TagView.SavedState(source, null);
    }

    @Override
    public TagView.SavedState[] newArray(int size) {
        return new TagView.SavedState[size];
    }
}
