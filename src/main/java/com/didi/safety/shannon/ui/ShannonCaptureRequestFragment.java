/*
 * Shows a capture requirement card with an image, a prefixed title and an HTML body, all read from
 * the arguments that newInstance stores. When the hosting activity implements CaptureCallback,
 * onActivityCreated keeps it and calls onRequestShown, and onDestroyView later calls
 * onRequestDismissed, so the host hears about both ends of the card's life. Clicks on the close
 * view and key events go to listeners given this fragment.
 */
package com.didi.safety.shannon.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.god.R;

import app.detection.ui.CaptureCallback;
import app.shannon.ui.listener.CaptureClickListener;
import app.shannon.ui.listener.CaptureKeyListener;
import app.image.ImageLoader;

public class ShannonCaptureRequestFragment extends Fragment {
    /**
     * gif selects the image source: 0 means the url is loaded, and any nonzero value is passed to
     * the loader in place of the url.
     */
    public static ShannonCaptureRequestFragment newInstance(String url, String title, String body, int gif) {
        Bundle bundle = new Bundle();


        bundle.putString("img", url);
        bundle.putString("title", title);
        bundle.putString("req", body);
        bundle.putInt("gif", gif);

        ShannonCaptureRequestFragment fragment = new ShannonCaptureRequestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Stays null when the host activity does not implement CaptureCallback, in which case both
     * host notifications are skipped.
     */
    public CaptureCallback callback;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The instanceof test is also false for a null activity, so no callback is kept then.
        if (activity instanceof CaptureCallback) {
            callback = (CaptureCallback) activity;
            callback.onRequestShown();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        View view = inflater.inflate(R.layout.shannon_capture_require, container, false);
        Bundle bundle = getArguments();
        ImageView dest = view.findViewById(R.id.capture_require_image);
        String imgUrl = bundle.getString("img");
        int gif = bundle.getInt("gif");
        // With gif 0 the "img" string is the source; with any other value the string is ignored.
        if (gif == 0) {
            ImageLoader.with(getActivity())
                    .setSource(imgUrl)
                    .into(dest);
        } else {
            ImageLoader.with(getActivity())
                    .setSource(gif)
                    .into(dest);
        }
        TextView title = view.findViewById(R.id.capture_require_title);

        // The title shown is the localized prefix followed directly by the "title" argument.
        title.setText(activity.getString(R.string.safety_god_detect_screen_card_prefix) + bundle.getString("title"));

        TextView body = view.findViewById(R.id.capture_require_info_detail);
        // The body is parsed as HTML so markup in the request text renders as styled text.
        body.setText(Html.fromHtml(bundle.getString("req")));

        view.findViewById(R.id.capture_require_close).setOnClickListener(new CaptureClickListener(this));
        view.requestFocus();
        view.setOnKeyListener(new CaptureKeyListener(this));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with onRequestShown: only a host that was kept as callback is told the card went
        // away.
        if (callback != null) {
            callback.onRequestDismissed();
        }
    }
}
