/*
 * Shows a registration failure screen built from a title, an HTML message, a params string and an
 * optional URL, all carried in the fragment's argument bundle. The static factories chain down to
 * createInstance, which fills that bundle, and onCreateView reads it back, binds the texts and
 * gives this fragment to the help, recapture, exit and key listeners. A non-empty URL turns the
 * exit button into an appeal button and is handed to its listener. recaptureAction is not in the
 * bundle; it is set through setRecaptureAction and read back through getRecaptureAction.
 */
package com.didi.safety.god2020.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.safety.god.R;

import safety.god.detection.ui.RegisterFailedActionListener;
import safety.god.detection.ui.RegisterFailedExitListener;
import safety.god.detection.ui.RegisterFailedKeyListener;
import safety.god.detection.ui.RegisterFailedHelpListener;

public class RegisterFailedFragment extends Fragment {

    /**
     * Held only in memory, so a fragment the system recreates from its arguments starts with this
     * null until setRecaptureAction is called again.
     */
    public Runnable recaptureAction;
    /**
     * Null until onCreateView copies the "params" argument into it.
     */
    public String params;

    /**
     * Passes an empty title and URL, so the layout's own title stays and the exit button shows the
     * plain acknowledge label.
     */
    public static RegisterFailedFragment createWithMessage(String msg) {
        return createWithTitle("", msg, "");
    }

    public static Runnable getRecaptureAction(RegisterFailedFragment fragment) {
        return fragment.recaptureAction;
    }

    public static RegisterFailedFragment createWithTitle(String title, String msg, String params) {
        return createInstance(title, msg, params, "");
    }

    public static RegisterFailedFragment createInstance(String title, String msg, String params, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        bundle.putString("url", url);
        bundle.putString("params", params);

        RegisterFailedFragment fragment = new RegisterFailedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setRecaptureAction(Runnable runnable) {
        this.recaptureAction = runnable;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_failed_layout, container, false);
        // Null unless the fragment was built through createInstance or the factories that call it,
        // so the reads below depend on that.
        final Bundle arguments = getArguments();

        // 这里设置下值
        params = arguments.getString("params");

        String title = arguments.getString("title");
        String msg = arguments.getString("msg");
        String url = arguments.getString("url");

        TextView titleTxt = view.findViewById(R.id.fail_title);
        // A null or empty title leaves the text the layout already gives the view.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

        TextView msgTxt = view.findViewById(R.id.fail_msg);
        // The message is parsed as HTML, so markup in msg renders as styled text rather than raw
        // tags.
        msgTxt.setText(Html.fromHtml(msg));

        view.findViewById(R.id.help_tv).setOnClickListener(new RegisterFailedHelpListener(this));
        view.findViewById(R.id.recapture_btn).setOnClickListener(new RegisterFailedActionListener(this));

        Button iKnow = view.findViewById(R.id.iknow_btn);
        // For example, createWithMessage and createWithTitle store "" as the URL, giving false
        // here and the acknowledge label; only createInstance with a non-empty URL yields the
        // appeal label.
        boolean hasAppeal = !TextUtils.isEmpty(url);
        iKnow.setText(hasAppeal ? R.string.safety_god_goto_appeal : R.string.safety_god_iknow);
        iKnow.setOnClickListener(new RegisterFailedExitListener(this, hasAppeal, url));
        // Focus is taken so the view can receive the key events routed to the key listener set
        // next.
        view.requestFocus();
        view.setOnKeyListener(new RegisterFailedKeyListener(this));
        return view;
    }
}
