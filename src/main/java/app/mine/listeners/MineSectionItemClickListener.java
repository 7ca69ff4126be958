/*
 * Handles row clicks on MineFragment's section list by routing the item's URL and, for two
 * specific titles, sending a tracking event.
 */
package app.mine.listeners;

import com.garvilix.nav.R;
import com.garmetro.garvilix.mine.MineFragment;
import com.garmetro.garvilix.mine.MineSectionAdapter;
import com.garmetro.garvilix.mine.bean.BeanPersonModuleConfig;

import app.scheme2.SchemeRouter;
import app.tracking.StatisticTracker;

/**
 * 描述：MineFragment 列表项点击监听器
 */
public class MineSectionItemClickListener implements MineSectionAdapter.OnItemClickListener {
    public final MineFragment fragment;

    public MineSectionItemClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BeanPersonModuleConfig.ModuleItem item, int position) {
        // Routing happens for every item, whatever its title, before any tracking is sent.
        SchemeRouter.routeUrlWithLogin(fragment.getHostActivity(), item.url);
        // Titles are compared as exact literal text, so only items titled exactly 帮助中心 or 关于我们
        // send the help or aboutUs event; all other items send none.
        if ("帮助中心".equals(item.title)) {
            StatisticTracker.newBuilder(fragment.getHostActivity())
                    .setPageName(R.string.mine)
                    .setEventName(R.string.help)
                    .send();
        } else if ("关于我们".equals(item.title)) {
            StatisticTracker.newBuilder(fragment.getHostActivity())
                    .setPageName(R.string.mine)
                    .setEventName(R.string.aboutUs)
                    .send();
        }
    }
}
