/*
 * The picker library's settings of the next pick (outside code), kept on ImagePickerHelper for
 * the picker screen (MatisseActivity) to read.
 */
package lib.fusion.core.picker;

import com.garvilix.fusion.imagepicker.MimeType;

import java.util.EnumSet;
import java.util.Set;

import app.fusion.picker.filter.Filter;
import lib.fusion.core.picker.engine.impl.ImageLoaderEngine;

public class PickerBuilder {
    public Set<MimeType> mimeTypes = EnumSet.allOf(MimeType.class);
    public boolean mediaTypeExclusive = true;
    public int themeId;
    public boolean capture;
    public int maxCount = 1;
    public boolean showPreview;
    public int spanCount = 3;
    public ImageLoaderEngine imageEngine;
    public Filter filter;

    public PickerBuilder setMimeTypes(Set<MimeType> mimeTypes) {
        return setMimeTypes(mimeTypes, true);
    }

    public PickerBuilder setMimeTypes(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
        return this;
    }

    public PickerBuilder setTheme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public PickerBuilder setCapture(boolean capture) {
        this.capture = capture;
        return this;
    }

    public PickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PickerBuilder setShowPreview(boolean showPreview) {
        this.showPreview = showPreview;
        return this;
    }

    public PickerBuilder setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public PickerBuilder setImageEngine(ImageLoaderEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public PickerBuilder setFilter(Filter filter) {
        this.filter = filter;
        return this;
    }
}
