/*
 * The picker library's item filter (outside code): the types it looks at, and the reason it turns
 * an item down (null keeps the item).
 */
package app.fusion.picker.filter;

import android.content.Context;

import com.garvilix.fusion.imagepicker.MimeType;
import com.garvilix.fusion.imagepicker.internal.entity.Item;

import java.util.Set;

import app.fusion.picker.model.entity.RejectReason;

public abstract class Filter {

    public abstract Set<MimeType> supportedMimeTypes();

    public abstract RejectReason checkDuration(Context context, Item item);
}
