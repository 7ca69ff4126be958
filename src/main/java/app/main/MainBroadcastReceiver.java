/*
 * Receives broadcasts for the main activity and handles three actions. A tab-bar refresh refetches
 * the tabs, a red-dot refresh releases the SingletonHolder instance, and a navbar color change
 * stores a new status-bar color for a tab. Any intent without extras is dropped before the action
 * is looked at.
 */
package app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import app.home.api.model.TextPair;
import app.home.util.SingletonHolder;
import app.util7.StatusBarHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmetro.garvilix.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class MainBroadcastReceiver extends BroadcastReceiver {

    public final MainActivity activity;

    public MainBroadcastReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras check comes first, so even the refresh actions need at least one extra to
        // take effect.
        if (intent.getExtras() == null) {
            return;
        }
        String action = intent.getAction();
        if ("ON_XJCF_TABBAR_REFRESH".equals(action)) {
            // Calls fetchTabs with false for both flags.
            MainActivity.fetchTabs(activity, false, false);
            return;
        }
        if ("ON_XJCF_TABBAR_REDDOT_REFRESH".equals(action)) {
            SingletonHolder.getInstance().release();
        } else if ("AMNavbarColorNeedChange".equals(action)) {
            try {
                // Expects a JSON string extra named "data", for example
                // {"color":"#FF0000","tabType":"1"}.
                JSONObject jsonObject = JSON.parseObject(intent.getExtras().getString("data"));
                if (jsonObject != null) {
                    String color = jsonObject.getString("color");
                    String tabType = jsonObject.getString("tabType");
                    if (!TextUtils.isEmpty(color) && !TextUtils.isEmpty(tabType)) {
                        // Parsing before storing means an invalid color throws into the catch
                        // below and nothing is stored or posted.
                        int parsedColor = Color.parseColor(color);
                        MainActivity.getTabResources(activity).setColor(tabType, color);
                        // The status bar changes only when the tab's fragment is visible;
                        // otherwise the stored color is applied later on tab selection.
                        if (MainActivity.getTabAdapter(activity).isFragmentVisible(tabType)) {
                            StatusBarHelper.setColor(activity, parsedColor, 0);
                        }
                        TextPair event = new TextPair();
                        event.key = color;
                        event.value = tabType;
                        // Posts a TextPair on the default EventBus with key as the color and value
                        // as the tabType.
                        EventBus.getDefault().post(event);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
