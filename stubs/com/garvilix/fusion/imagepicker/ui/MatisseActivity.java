/*
 * The vendored image picker's screen (outside code, not served): a small replacement that hands
 * the choice to the system's document picker (ACTION_GET_CONTENT with the pick's media types, several
 * at once when more than one may be picked), keeps at most the pick's count, drops what the pick's
 * filter turns down (its reason as a toast), copies each picked item into the app's cache and
 * answers the picked addresses and file paths.
 */
package com.garvilix.fusion.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.garvilix.fusion.imagepicker.MimeType;
import com.garvilix.fusion.imagepicker.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.fusion.picker.model.entity.RejectReason;
import lib.fusion.core.picker.ImagePickerHelper;
import lib.fusion.core.picker.PickerBuilder;

public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    private static final int REQUEST_PICK = 1;

    private PickerBuilder spec;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        spec = ImagePickerHelper.current();
        if (spec != null && spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        if (spec == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (savedInstanceState == null) {
            String[] types = new String[spec.mimeTypes.size()];
            int i = 0;
            for (MimeType type : spec.mimeTypes) {
                types[i++] = type.mimeTypeName;
            }
            // In this stub the system's document picker makes the choice, and no picking screen of
            // its own is shown.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(types.length == 1 ? types[0] : "*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, types)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.maxCount > 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            for (Uri uri : picked(data)) {
                if (uris.size() >= spec.maxCount) {
                    break;
                }
                String type = getContentResolver().getType(uri);
                RejectReason reason = spec.filter == null ? null
                        : spec.filter.checkDuration(this, new Item(uri, type, durationOf(uri, type)));
                if (reason != null) {
                    Toast.makeText(this, reason.message, Toast.LENGTH_SHORT).show();
                    continue;
                }
                String path = copyToCache(uri);
                if (path != null) {
                    uris.add(uri);
                    paths.add(path);
                }
            }
        }
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris)
                    .putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths));
        }
        finish();
    }

    private static List<Uri> picked(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private long durationOf(Uri uri, String type) {
        if (type == null || !type.startsWith("video/")) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing was opened
            }
        }
    }

    private String copyToCache(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "picked");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
