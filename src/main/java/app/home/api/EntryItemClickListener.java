/*
 * Routes a tap on one home entry item to that item's URL through the scheme dispatcher, together
 * with the item's needLogin flag; each item gets its own listener instance.
 */
package app.home.api;

import android.view.View;

import com.garmetro.garvilix.home.HomeFragment;
import com.garmetro.garvilix.home.bean.RpcSodaInfo;

import app.scheme2.SchemeDispatcher;

public class EntryItemClickListener implements View.OnClickListener {

    public final RpcSodaInfo.EntryItem item;
    public final HomeFragment fragment;

    public EntryItemClickListener(HomeFragment fragment, RpcSodaInfo.EntryItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        SchemeDispatcher.routeUrl(item.url, item.needLogin);
    }
}
