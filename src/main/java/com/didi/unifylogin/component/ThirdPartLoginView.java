/*
 * A horizontal row of plain text entries, one per third-party channel, rebuilt from scratch on
 * each setCellList call. A tap on an entry reports only that entry's index in the list to the
 * given listener, so the caller maps the index back to the channel. bindFragment creates the
 * social-login presenter for a home fragment, and getPresenter returns it.
 */
package com.didi.unifylogin.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.unifylogin.base.view.AbsLoginHomeFragment;

import java.util.List;

import app.login.adapter.ThirdPartyEntranceAdapter;
import app.thirdparty.ThirdPartyChannel;
import login.presenter.SocialLoginPresenter;

/**
 * The row of other ways to sign in (third-party accounts) on a sign-in home screen: one entry per
 * channel, a tap handed to the screen's listener.
 */
public class ThirdPartLoginView extends LinearLayout {
    /**
     * Null until bindFragment runs, and replaced by a new presenter on each later call.
     */
    private SocialLoginPresenter presenter;

    public ThirdPartLoginView(Context context) {
        this(context, null);
    }

    public ThirdPartLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void bindFragment(AbsLoginHomeFragment<?> fragment) {
        presenter = new SocialLoginPresenter(fragment, fragment.getContext());
    }

    public SocialLoginPresenter getPresenter() {
        return presenter;
    }

    /**
     * Clears the entries from any earlier call first, so passing a new list never stacks
     * duplicates. An empty list leaves the row empty, and a null list throws on size().
     */
    public void setCellList(List<ThirdPartyChannel> channels, ThirdPartyEntranceAdapter.EntranceClickListener listener) {
        removeAllViews();
        for (int i = 0; i < channels.size(); i++) {
            ThirdPartyChannel channel = channels.get(i);
            // A final copy of the loop index, because the lambda needs an effectively final value;
            // the second channel reports 1.
            final int position = i;
            TextView entry = new TextView(getContext());
            entry.setText(channel.getName());
            // Padding is given in dp and turned into pixels. At density 2.0, 24dp becomes 48px on
            // the sides and 16dp becomes 32px at the top and bottom.
            float dp = getResources().getDisplayMetrics().density;
            entry.setPadding(Math.round(24 * dp), Math.round(16 * dp), Math.round(24 * dp), Math.round(16 * dp));
            entry.setOnClickListener(v -> listener.onEntranceClick(position));
            addView(entry);
        }
    }
}
