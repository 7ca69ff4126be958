/*
 * Builds the picking intent from the FileChooserParams a WebView supplies, and answers every
 * builder query by reading those params. The intent is never wrapped in a chooser and offers no
 * capture apps, even when the params enable capture.
 */
package web.filechooser;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient.FileChooserParams;

/** A wrapper for compatible of onShowFileChooser(). */
public class ParamsChooser extends ChooserIntentBuilder {
    public final FileChooserHandler chooser;

    public final FileChooserParams params;

    public ParamsChooser(FileChooserHandler chooser, Context context, FileChooserParams params) {
        super(context);
        this.chooser = chooser;
        this.params = params;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // Only MODE_OPEN_MULTIPLE changes the intent, allowing several items to be picked. Single
        // open and save add nothing.
        switch (getMode()) {
            case FileChooserParams.MODE_OPEN_MULTIPLE:
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                break;
            case FileChooserParams.MODE_OPEN:
            case FileChooserParams.MODE_SAVE:
            default:
                break;
        }

        // A null array leaves the intent with no type at all.
        String[] accept = params.getAcceptTypes();
        if (accept != null) {
            if (accept.length > 1) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, accept);
                intent.setType("*/*");
            } else if (accept.length > 0) {
                String type = accept[0];
                intent.setType(TextUtils.isEmpty(type) ? "*/*" : type);
            } else {
                intent.setType("*/*");
            }
        }

        return intent;
    }

    @Override
    public CharSequence getTitle() {
        return params.getTitle();
    }

    @Override
    public int getMode() {
        return params.getMode();
    }

    @Override
    public String[] getAcceptTypes() {
        return params.getAcceptTypes();
    }

    @Override
    public String getFilenameHint() {
        return params.getFilenameHint();
    }

    @Override
    public boolean isCaptureEnabled() {
        return params.isCaptureEnabled();
    }
}
