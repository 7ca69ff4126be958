/*
 * Opens the message-center web page by routing a fixed URL through the scheme dispatcher. It
 * passes true in the slot that EntryItemClickListener fills with an item's needLogin flag.
 */
package app.home.api;

import android.view.View;

import com.garmetro.garvilix.home.HomeFragment;

import app.scheme2.SchemeDispatcher;

public class MessageCenterClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public MessageCenterClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String url = "https://static.service.example/cf-terminal/carlife/fe-thanos/pages/message-center/index.html?_thanos=1";
        SchemeDispatcher.routeUrl(url, true);
    }
}
