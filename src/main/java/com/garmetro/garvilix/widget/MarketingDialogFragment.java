package com.garmetro.garvilix.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.home.bean.RpcScreenPopup;

import app.home.dialog.MarketingAdClick;
import app.home.dialog.MarketingAdOpenClick;
import app.home.dialog.MarketingCloseClick;
import app.scheme2.SchemeDispatcher;

/**
 * The main screen's marketing pop-up: the pop-up item of the arguments ("data") with its picture,
 * name, text and button. The picture and the button open the item's link (after sign-in when the
 * item asks for it); the close button only closes.
 */
public class MarketingDialogFragment extends DialogFragment {

    public RpcScreenPopup.Item item;

    /** Closes the pop-up and opens its link. */
    public static void dismissWithResult(MarketingDialogFragment fragment, String url, boolean needLogin) {
        fragment.dismissAllowingStateLoss();
        SchemeDispatcher.routeUrl(url, needLogin);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MarketingDialog);
        item = (RpcScreenPopup.Item) requireArguments().getSerializable("data");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_marketing, container, false);
        ImageView picture = view.findViewById(R.id.marketing_img);
        Glide.with(this).load(item.img).into(picture);
        ((TextView) view.findViewById(R.id.marketing_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.marketing_doc)).setText(item.doc);
        TextView button = view.findViewById(R.id.marketing_button);
        button.setText(item.button);
        picture.setOnClickListener(new MarketingAdClick(this, item));
        button.setOnClickListener(new MarketingAdOpenClick(this, item));
        view.findViewById(R.id.marketing_close).setOnClickListener(new MarketingCloseClick(this, item));
        return view;
    }
}
