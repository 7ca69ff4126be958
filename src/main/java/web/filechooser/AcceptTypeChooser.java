/*
 * Builds the picking intent for a chooser request given as one accept type plus a capture hint.
 * The output file comes from ChooserIntentBuilder, and the title, mode and filename hint are fixed
 * at null, 0 and null. Without a hint the bare picker is returned. With a hint it is wrapped in a
 * chooser that also offers capture apps.
 */
package web.filechooser;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** A wrapper for compatible of openChooser(). */
public class AcceptTypeChooser extends ChooserIntentBuilder {
    public final FileChooserHandler chooser;

    public final String acceptType;
    public final String captureType;

    public AcceptTypeChooser(FileChooserHandler chooser, Context context, String acceptType, String captureType) {
        super(context);
        this.chooser = chooser;
        this.acceptType = acceptType;
        this.captureType = captureType;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        // API 19 and up use ACTION_OPEN_DOCUMENT, and older versions use ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        if (!TextUtils.isEmpty(acceptType)) {
            intent.setType(acceptType);
        } else {
            intent.setType("*/*");
        }

        // Only null skips capture, so an empty string still counts as a hint and produces a
        // chooser.
        if (this.captureType == null) return intent;

        String type = intent.getType();

        // Create the chooser Intent.
        Intent chooserIntent = Intent.createChooser(intent, getTitle());

        // Capture values:
        // camera     Camera for taking a photo.
        // camcorder  Camera directly in video recording mode.
        // microphone Microphone directly in audio recording mode.
        List<Intent> initialIntents = new ArrayList<>();
        // The hint and the MIME type are checked together. For example, hint "camera" with type
        // "video/mp4" offers both photo and video capture. Both capture intents write to the same
        // output file.
        if ("camera".equalsIgnoreCase(captureType)
                || (type != null && type.startsWith("image/"))) {
            initialIntents.add(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, getOutputUri()));
        }

        if ("camcorder".equalsIgnoreCase(captureType)
                || (type != null && type.startsWith("video/"))) {
            initialIntents.add(new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, getOutputUri()));
        }

        if ("microphone".equalsIgnoreCase(captureType)
                || (type != null && type.startsWith("audio/"))) {
            // Sound recording is offered without an output URI, so its result comes back only
            // through the returned intent.
            initialIntents.add(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
        }

        // EXTRA_INITIAL_INTENTS lists the capture apps beside the picker in the chooser.
        if (!initialIntents.isEmpty()) {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents.toArray(new Intent[initialIntents.size()]));
        }

        return chooserIntent;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String[] getAcceptTypes() {
        return new String[] { acceptType };
    }

    @Override
    public String getFilenameHint() {
        return null;
    }

    @Override
    public boolean isCaptureEnabled() {
        return captureType != null;
    }
}
