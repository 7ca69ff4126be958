/*
 * Picker filter that rejects any item longer than maxDuration by returning a RejectReason with a
 * message. Every other item is accepted by returning null.
 */
package app.fusion.media;

import android.content.Context;

import com.garvilix.fusion.components.VideoPickerModule;
import com.garvilix.fusion.imagepicker.MimeType;
import com.garvilix.fusion.imagepicker.internal.entity.Item;

import app.fusion.picker.filter.Filter;
import app.fusion.picker.model.entity.RejectReason;

import java.util.Set;

public class VideoDurationFilter extends Filter {

    /** module */
    public final VideoPickerModule module;

    /** maxDuration */
    public final int maxDuration;

    /**
     * constructor
     *
     * @param module      module
     * @param maxDuration maxDuration
     */
    public VideoDurationFilter(VideoPickerModule module, int maxDuration) {
        this.module = module;
        this.maxDuration = maxDuration;
    }

    @Override
    public Set<MimeType> supportedMimeTypes() {
        return null;
    }

    @Override
    public RejectReason checkDuration(Context context, Item item) {
        // The comparison is strict, so an item exactly at the limit passes. For example, with
        // maxDuration 15000, a duration of 15000 is accepted and 15001 is rejected. Both values
        // are in whatever unit item.duration uses.
        if (item.duration > maxDuration) {
            return new RejectReason("视频长度超出限制！");
        }
        return null;
    }
}
