/*
 * Shows a full-screen ad described by an RpcScreenPopup.Item. show() creates the fragment, stores
 * the item on it and replaces fragment_container with it. onViewCreated then binds the item. It
 * loads the image with Glide, shows a skip label with the countdown and starts a one-second
 * ticker. Clicks, skips, ticks and errors are handled by listener and consumer objects that
 * receive this fragment. They reach the countdown Disposable and the skip label through the static
 * getters.
 */
package com.garmetro.garvilix.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.didichuxing.didiam.foundation.BaseFragment;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.home.bean.RpcScreenPopup;

import app.splash.AdClickListener;
import app.splash.AdErrorConsumer;
import app.splash.CountDownConsumer;
import app.splash.CountDownEndConsumer;
import app.splash.SkipAdClickListener;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AdvertiseFragment extends BaseFragment {

    /**
     * Set only by show(), so a fragment the system recreates has it null.
     */
    public RpcScreenPopup.Item advertiseItem;

    /**
     * Held so other code can reach it through getCountdownSubscription and stop the ticks.
     */
    public Disposable countdownSubscription;

    public TextView skipView;

    public static Disposable getCountdownSubscription(AdvertiseFragment fragment) {
        return fragment.countdownSubscription;
    }

    public static TextView getSkipView(AdvertiseFragment fragment) {
        return fragment.skipView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.advertise_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on advertiseItem set by show(). The field is not saved in the instance state,
        // so a restored fragment has no item and removes itself.
        if (advertiseItem == null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        bindAdvertise(advertiseItem);
    }


    public static void show(FragmentManager fm, RpcScreenPopup.Item item) {
        // A null item commits no transaction and shows nothing.
        if (item == null) {
            return;
        }
        AdvertiseFragment fragment = new AdvertiseFragment();
        fragment.advertiseItem = item;
        fm.beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }


    private void bindAdvertise(final RpcScreenPopup.Item item) {
        ImageView imgAdvertise = (ImageView) findViewById(R.id.iv_advertise);
        String url = item.img;
        // The suffix check ignores case, so "banner.GIF" is loaded as an animated GIF and
        // "banner.png" as a bitmap.
        if (url.toLowerCase().endsWith("gif")) {
            Glide.with(getContext())
                    .asGif()
                    .load(url)
                    .into(imgAdvertise);
        } else {
            Glide.with(getContext())
                    .asBitmap()
                    .load(url)
                    .into(imgAdvertise);
        }

        skipView = (TextView) findViewById(R.id.tv_jump);
        skipView.setVisibility(View.VISIBLE);
        // The label is formatted with the full countDown, for example 3, before any tick arrives.
        skipView.setText(getString(R.string.splash_jump_over, item.countDown));
        imgAdvertise.setOnClickListener(new AdClickListener(this, item));
        skipView.setOnClickListener(new SkipAdClickListener(this, item));
        // one tick per second for the ad's countdown
        countdownSubscription = Observable.intervalRange(1, item.countDown, 1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new CountDownEndConsumer(this, item))
                .subscribe(new CountDownConsumer(this, item), new AdErrorConsumer(this));
    }





}
