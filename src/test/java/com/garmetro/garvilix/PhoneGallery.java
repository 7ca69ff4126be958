package com.garmetro.garvilix;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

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
 * stream is the picture and whose row gives its path, name, type and the turn the media scanner
 * reads from its EXIF orientation. As on a phone, a new row's path must lie in DCIM or Pictures;
 * its stream is written (a camera app writes the picture it takes there).
 */
public class PhoneGallery extends ContentProvider {

    private static final List<File> pictures = new ArrayList<>();

    /** The picture put in the phone's gallery: the address a pick of it hands over. */
    public static Uri add(File picture) {
        Robolectric.setupContentProvider(PhoneGallery.class, MediaStore.AUTHORITY);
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

    private static File picture(Uri uri) throws FileNotFoundException {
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
        String[] columns = projection != null ? projection : new String[] {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.ORIENTATION};
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            switch (columns[i]) {
                case MediaStore.Images.Media._ID: row[i] = ContentUris.parseId(uri); break;
                case MediaStore.Images.Media.DATA: row[i] = file.getPath(); break;
                case MediaStore.Images.Media.DISPLAY_NAME: row[i] = file.getName(); break;
                case MediaStore.Images.Media.MIME_TYPE: row[i] = getType(uri); break;
                case MediaStore.Images.Media.ORIENTATION: row[i] = orientation(file); break;
                default: throw new IllegalArgumentException("Invalid column " + columns[i]);
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(row);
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
        if (!android.text.TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
            return MediaStore.Images.Media.CONTENT_TYPE; // the pictures themselves (a pick names them)
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(picture(uri).getPath(), bounds);
        } catch (FileNotFoundException e) {
            return null;
        }
        return bounds.outMimeType;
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
