/*
 * Lets the user edit share text before sending it. Each constructor inflates the layout and
 * attaches the click handlers and a text watcher, and onCreate installs that prebuilt view.
 * bindShareInfo fills the field from a OneKeyShareInfo, loads its image into the logo and shows
 * how many of 140 characters remain. The static accessors give the separate handler and watcher
 * classes the listener, share info, text field, counter and watcher.
 */
package app.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.R;

import com.bumptech.glide.Glide;
import com.didi.onekeyshare.entity.OneKeyShareInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 编辑分享内容的dialog
 *
 */
public class ShareEditDialog extends Dialog {

    /**
     * May stay null; both click handlers check for null before calling it.
     */
    public ShareEditListener listener;

    public View contentView;
    public EditText editText;
    public TextView countView;
    public Button cancelButton;
    public Button shareButton;
    public ImageView logoView;

    /**
     * Set only by bindShareInfo. The share handler writes the edited text back into this same
     * object.
     */
    public OneKeyShareInfo shareInfo;
    /**
     * Field initialisers run before each constructor body, so these handlers exist by the time
     * initViews attaches them.
     */
    public View.OnClickListener cancelClickListener = new CancelClickListener(this);
    public View.OnClickListener shareClickListener = new ShareClickListener(this);
    public TextWatcher textWatcher = new ContentWatcher(this);

    public ShareEditDialog(final Context context) {
        super(context);
        initViews();
    }

    public static ShareEditListener getListener(final ShareEditDialog dialog) {
        return dialog.listener;
    }

    public static OneKeyShareInfo getShareInfo(final ShareEditDialog dialog) {
        return dialog.shareInfo;
    }

    public static EditText getEditText(final ShareEditDialog dialog) {
        return dialog.editText;
    }

    public static TextView getCountView(final ShareEditDialog dialog) {
        return dialog.countView;
    }

    public static TextWatcher getTextWatcher(final ShareEditDialog dialog) {
        return dialog.textWatcher;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(contentView);
    }

    private void initViews() {
        // Built in the constructor rather than in onCreate, so bindShareInfo can fill the views
        // before the dialog is shown.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.v_share_edit_dialog, null);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        shareButton = (Button) contentView.findViewById(R.id.btn_share);
        logoView = (ImageView) contentView.findViewById(R.id.img_logo);
        editText = (EditText) contentView.findViewById(R.id.dialog_edit_content);
        editText.addTextChangedListener(textWatcher);
        countView = (TextView) contentView.findViewById(R.id.dialog_txt_count);
        cancelButton.setOnClickListener(cancelClickListener);
        shareButton.setOnClickListener(shareClickListener);
    }

    public void bindShareInfo(final OneKeyShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        // The url is appended to non-empty content with no separator, so "Ride " and "U" give
        // "Ride U". Empty or null content becomes "", and the url is dropped.
        if (TextUtils.isEmpty(this.shareInfo.content)) {
            this.shareInfo.content = "";
        }
        else {
            this.shareInfo.content = this.shareInfo.content + this.shareInfo.url;
        }
        if (!TextUtils.isEmpty(this.shareInfo.imageUrl)) {
            Glide.with(getContext()).load(this.shareInfo.imageUrl).placeholder(R.drawable.hongbao_share)
                    .into(logoView);
        }

        // Setting the text runs the watcher, which strips tabs and sets the counter.
        editText.setText(this.shareInfo.content);
        if (!TextUtils.isEmpty(this.shareInfo.content)) {
            // Up to 140 characters, the cursor goes to the end and the counter shows what remains;
            // for example, 100 characters give 40. Longer text is not cut: the cursor goes to
            // position 140 and the counter is forced to 0.
            if (this.shareInfo.content.length() <= 140) {
                editText.setSelection(this.shareInfo.content.length());
                countView.setText(String.valueOf(140 - this.shareInfo.content.length()));
            }
            else {
                editText.setSelection(140);
                countView.setText("0");
            }
        }
        // This must come before setContentView, which runs in onCreate when the dialog is first
        // shown, so this method has to be called before show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public ShareEditDialog(final Context context, final int theme) {
        super(context, theme);
        initViews();
    }

    public ShareEditDialog(final Context context, final boolean cancelable,
            final OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    public void setListener(final ShareEditListener listener) {
        this.listener = listener;
    }

    public String getContent() {
        return editText.getText().toString();
    }

    /**
     * Removes every tab character and compiles the pattern on each call; spaces and newlines are
     * kept.
     */
    public static String removeTabs(final String content) throws PatternSyntaxException {
        final String regex = "[\t]";
        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll("");
    }

    public interface ShareEditListener {

        void onShare();

        void cancel();
    }
}
