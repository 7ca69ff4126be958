/*
 * Feeds the discovery tab strip and pager. It serves one fragment per page and inflates a titled
 * view for each tab. While building the tab titled by the first entry, it keeps that tab's red-dot
 * view so that setRedDotVisible can show or hide it later.
 */
package app.discovery.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didichuxing.didiam.bizdiscovery.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class DiscoveryPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    public List<Fragment> fragments;
    public Activity activity;
    public LayoutInflater inflater;
    /**
     * Exactly four titles, so getViewForTab needs an index below 4 even if more fragments are
     * supplied.
     */
    public String[] tabTitles = new String[]{"关注", "推荐", "视频", "问答"};

    public View redDotView;

    public DiscoveryPagerAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity.getSupportFragmentManager());
        this.fragments = fragments;
        this.activity = fragmentActivity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Unlike getFragmentForPage, this does not check for a null list.
     */
    public Fragment getFragment(int index) {
        return fragments.get(index);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than an exception.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public View getViewForTab(int index, View convertView, ViewGroup container) {

        // A recycled tab view is reused, and only its text and red-dot lookup are refreshed.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ui_discovery_tab_item, container, false);
        }

        TextView textView = convertView.findViewById(R.id.content);
        textView.setText(tabTitles[index]);

        // Only the tab with this title records its red dot; the field keeps the view from the
        // latest such call.
        if ("关注".equals(tabTitles[index])) {
            redDotView = convertView.findViewById(R.id.red_dot);
        }

        return convertView;
    }

    public void setRedDotVisible(boolean visible) {
        // Has no effect until that tab's view has been built.
        if (redDotView != null) {
            redDotView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
