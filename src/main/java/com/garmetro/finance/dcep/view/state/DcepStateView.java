/*
 * Status panel that inflates a fixed layout of an icon, a loading bar, a description and an action
 * button, and switches them between a loading state and four result states. Callers pass one of
 * the STATE_ byte constants to showState together with a message and a click listener. Each case
 * sets visibility, icon, text and the action button, and re-anchors the description below
 * whichever of the icon or loading bar is shown. The listener is attached to the action button
 * only in the error, network error and pay-known states.
 */
package com.garmetro.finance.dcep.view.state;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.view.loading.DcepLoadingBar;

public class DcepStateView extends ConstraintLayout {

    /**
     * State codes accepted by showState; any other byte reaches the default case and leaves the
     * views as they were.
     */
    public static final byte STATE_LOADING = 0x10;

    public static final byte STATE_SUCCESS = 0x11;

    public static final byte STATE_ERROR = 0x12;

    public static final byte STATE_NETWORK_ERROR = 0x13;

    public static final byte STATE_PAY_KNOWN = 0x14;

    public ImageView imageView;

    public DcepLoadingBar loadingBar;

    public TextView descTextView;

    public TextView operationTextView;

    /**
     * Saved by initView and used by showState to resolve string resources.
     */
    public Context context;

    public DcepStateView(Context context) {
        super(context);
        initView(context);
    }

    public DcepStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DcepStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the lookups below find them.
        View view = ViewGroup.inflate(context, R.layout.dcep_state_layout, this);

        imageView = view.findViewById(R.id.state_imageView);
        loadingBar = view.findViewById(R.id.state_loadingBar);
        descTextView = view.findViewById(R.id.desc_textView);
        operationTextView = view.findViewById(R.id.operation_textView);

    }

    public void showState(byte state, String message, UpgradeCallback listener) {

        // The cast requires desc_textView to carry ConstraintLayout parameters; each state case
        // edits its topToBottom anchor in place on this object.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) descTextView.getLayoutParams();

        switch (state) {
            case STATE_LOADING:

                imageView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                // Forwarded through DcepLoadingBar, which does nothing if its indeterminate
                // drawable is not a LoadingDrawable.
                loadingBar.startLoading();
                descTextView.setText(message);
                layoutParams.topToBottom = R.id.state_loadingBar;
                operationTextView.setVisibility(View.GONE);

                break;

            case STATE_SUCCESS:

                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.dcep_success_icon);
                loadingBar.setVisibility(View.GONE);
                // The message argument is ignored here; the text always comes from the
                // dcep_pay_success string.
                descTextView.setText(context.getResources().getString(R.string.dcep_pay_success));
                layoutParams.topToBottom = R.id.state_imageView;
                operationTextView.setVisibility(View.GONE);

                break;

            case STATE_ERROR:

                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.dcep_error_icon);
                loadingBar.setVisibility(View.GONE);
                // A null or empty message falls back to the dcep_network_error string.
                if (TextUtils.isEmpty(message)) {
                    message = context.getResources().getString(R.string.dcep_network_error);
                }
                descTextView.setText(message);
                layoutParams.topToBottom = R.id.state_imageView;
                operationTextView.setVisibility(View.VISIBLE);
                operationTextView.setText(context.getResources().getString(R.string.dcep_retry));
                operationTextView.setBackgroundResource(R.drawable.dcep_retry_bg);
                operationTextView.setOnClickListener(listener);

                break;

            case STATE_NETWORK_ERROR:

                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.dcep_net_icon);
                loadingBar.setVisibility(View.GONE);
                // Unlike STATE_ERROR, the caller's message is ignored and the fixed network error
                // text is shown.
                descTextView.setText(context.getResources().getString(R.string.dcep_network_error));
                layoutParams.topToBottom = R.id.state_imageView;
                operationTextView.setVisibility(View.VISIBLE);
                operationTextView.setText(context.getResources().getString(R.string.dcep_retry));
                operationTextView.setBackgroundResource(R.drawable.dcep_retry_bg);
                operationTextView.setOnClickListener(listener);

                break;

            case STATE_PAY_KNOWN:

                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.dcep_error_icon);
                loadingBar.setVisibility(View.GONE);
                if (TextUtils.isEmpty(message)) {
                    message = context.getResources().getString(R.string.dcep_network_error);
                }
                descTextView.setText(message);
                layoutParams.topToBottom = R.id.state_imageView;
                operationTextView.setOnClickListener(listener);
                operationTextView.setVisibility(View.VISIBLE);
                // Shares the error icon and message fallback with STATE_ERROR but uses a different
                // button background and the dcep_pay_known label.
                operationTextView.setBackgroundResource(R.drawable.dcep_known_bg);
                operationTextView.setText(context.getResources().getString(R.string.dcep_pay_known));

                break;

            default:
                break;
        }

    }

    /**
     * Re-declares onClick from View.OnClickListener, so any UpgradeCallback can be passed straight
     * to setOnClickListener.
     */
    public interface UpgradeCallback extends View.OnClickListener {
        @Override
        void onClick(View v);
    }

}
