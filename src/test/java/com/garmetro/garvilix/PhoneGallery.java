package com.garmetro.garvilix;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media store (a device, for the start's gallery and the tests): a gallery pick hands
 * over a picture as content://media/external/images/media/ID, as a phone's gallery does, whose
 * stream is the picture and whose row gives the turn the media scanner reads from its EXIF
 * orientation (the one column the app reads). As on a phone, a new row's path must lie in DCIM or Pictures;
 * its stream is written (a camera app writes the picture it takes there).
 */
public class PhoneGallery extends ContentProvider {

    /** This phone's pictures (a test's phone has its own store, as it has its own application). */
    private final List<File> pictures = new ArrayList<>();

    /** The picture put in the phone's gallery: the address a pick of it hands over. */
    public static Uri add(File picture) {
        ContentProvider store = ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        List<File> pictures = (store instanceof PhoneGallery ? (PhoneGallery) store
                : Robolectric.setupContentProvider(PhoneGallery.class, MediaStore.AUTHORITY)).pictures;
        Uri uri;
        synchronized (pictures) {
            pictures.add(picture);
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictures.size());
        }
        // its stream a plain file stream: a closed ParcelFileDescriptor's stream fails on this JVM
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(picture);
            } catch (FileNotFoundException e) {
                return null;
            }
        });
        return uri;
    }

    private File picture(Uri uri) throws FileNotFoundException {
        long id = ContentUris.parseId(uri);
        synchronized (pictures) {
            if (id < 1 || id > pictures.size()) {
                throw new FileNotFoundException("No item at " + uri);
            }
            return pictures.get((int) id - 1);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = picture(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.ORIENTATION});
        cursor.addRow(new Object[] {orientation(file)});
        return cursor;
    }

    private static int orientation(File file) {
        try {
            switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        // the pictures themselves (a pick names them); a picture's own type nothing asks
        return android.text.TextUtils.isDigitsOnly(uri.getLastPathSegment()) ? null : MediaStore.Images.Media.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = String.valueOf(values.getAsString(MediaStore.Images.Media.DATA));
        if (!path.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/")
                && !path.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/")) {
            throw new IllegalArgumentException("Primary directory of " + path + " not allowed for " + uri
                    + "; allowed directories are [DCIM, Pictures]");
        }
        Uri row = add(new File(path));
        // a new row's stream is written, as a camera app writes the picture it was handed the row for
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(row, () -> {
            try {
                return new FileOutputStream(path);
            } catch (FileNotFoundException e) {
                return null;
            }
        });
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
