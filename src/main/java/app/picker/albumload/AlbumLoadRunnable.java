/*
 * Runnable that restores the current album selection once the album cursor is ready. It moves the
 * cursor to the collection's current selection and selects the same row in the spinner. It then
 * builds an Album from that row and passes it to the activity.
 */
package app.picker.albumload;

import android.database.Cursor;

import com.garvilix.fusion.imagepicker.internal.entity.Album;
import com.garvilix.fusion.imagepicker.ui.MatisseActivity;

import app.lib.kit.picker.internal.config.SelectionConfig;

public class AlbumLoadRunnable implements Runnable {


    public final MatisseActivity activity;
    public final Cursor cursor;

    public AlbumLoadRunnable(MatisseActivity activity, Cursor c) {
        this.activity = activity;
        this.cursor = c;
    }

    @Override
    public void run() {
        cursor.moveToPosition(MatisseActivity.getAlbumCollection(activity).getCurrentSelection());
        MatisseActivity.getAlbumsSpinner(activity).setSelection(activity,
                MatisseActivity.getAlbumCollection(activity).getCurrentSelection());
        Album album = Album.fromCursor(cursor); // 异步加载的是当前正在展示的相册信息
        // The capture count is added only to the all-items album, and only while capture is on in
        // the shared selection config.
        if (album.isAll() && SelectionConfig.getInstance().capture) {
            album.addCaptureCount();
        }
        MatisseActivity.onAlbumSelected(activity, album);
    }
}
