/*
 * Hosts a tabbed pager of list fragments: two tabs always, plus video and answer tabs when a
 * remote toggle is on. onViewCreated reuses list fragments the fragment manager already holds
 * (matched by key), binds each to a new presenter and data source, and hands them to the pager
 * adapter. currentTabPosition is restored from saved state in onCreate and applied at the end of
 * onViewCreated. refresh() runs the care-news update check on its first call and afterwards at
 * most once an hour, and showCareNews turns on the adapter's red dot when the reply reports an
 * update. EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.didichuxing.didiam.bizdiscovery.home;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.didichuxing.didiam.bizdiscovery.R;
import com.didichuxing.didiam.bizdiscovery.eventbus.EventMsgSetDiscoveryTabPosition;
import com.didichuxing.didiam.foundation.mvp.PBaseFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.gardenor.card.framework.simplelist.SimpleListFragment;

import apollo.core.Apollo;
import app.base.Refreshable;
import app.discovery.home.InitialTabLoader;
import app.discovery.home.TabPageChangeListener;
import app.news.home.tags.CareNewsContract;
import app.news.home.tags.CareNewsPresenter;
import app.news.home.tags.NewsHomeModel;
import app.news.home.tags.NewsListSimpleModel;
import app.news.load.AnswerCarLoader;
import app.news.load.SubvCarLoader;
import app.discovery.ui.DiscoveryPagerAdapter;
import app.discovery.ui.TabIndicatorScrollBar;
import app.executor.MainThreadExecutor;
import simplelist.SimpleListFragmentFinder;
import simplelist.SimpleListPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现首页
 */
public class DiscoveryFragment extends PBaseFragment implements Refreshable, CareNewsContract.CareNewsView {
    public IndicatorViewPager indicatorViewPager;
    public ViewPager viewPager;
    public FixedIndicatorView indicatorView;

    public DiscoveryPagerAdapter tabAdapter;

    public CareNewsContract.CareNewsPresenterContract presenter = new CareNewsPresenter();

    public static DiscoveryFragment newInstance() {
        return new DiscoveryFragment();
    }

    @Override
    public void initPresenter() {
        // Pairs the care-news presenter with this fragment, which implements the presenter's view
        // contract and receives its results through showCareNews and showError.
        bindPresenter(presenter, this);
    }

    /***
     * 显示资讯更新红点
     */
    public void setCareUpdated(boolean visible) {
        // tabAdapter only exists once onViewCreated has run, so a call made before the view is
        // built is dropped.
        if (tabAdapter != null) {
            tabAdapter.setRedDotVisible(visible);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just while a view exists, so handlers
        // can run with no view and must check tabAdapter or the view themselves.
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            // The default of 1 matches the field's own default; the restored value takes effect in
            // onViewCreated through indicatorViewPager.setCurrentItem.
            currentTabPosition = savedInstanceState.getInt("CurrentTabPosition", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cloning the inflater with a BaseTheme wrapper makes the layout inflate with that theme
        // whatever theme the host activity uses.
        Context context = new ContextThemeWrapper(getActivity(), R.style.BaseTheme);
        inflater = inflater.cloneInContext(context);
        return inflater.inflate(R.layout.fragment_discovery_home, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The key must match the one read back in onCreate.
        outState.putInt("CurrentTabPosition", currentTabPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgDiscovery(EventMsgDiscovery eventMsgDiscovery) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetDiscoveryTabPosition(EventMsgSetDiscoveryTabPosition position) {
        if (position == null) return;
        if (!isActive()) return;

        // tabAdapter and viewPager are both set in onViewCreated, so a non-null adapter means
        // viewPager is usable; the count test drops indices past the last tab, e.g. with the
        // toggle off there are 2 tabs and a request for 3 is ignored.
        if (tabAdapter != null && tabAdapter.getCount() > position.tabPosition) {
            viewPager.setCurrentItem(position.tabPosition);
        }
    }

    @Override
    public void onViewCreated(final View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The fragments list lives as long as the fragment, while onViewCreated runs on every view
        // recreation; without clearing, each recreation would append duplicate tabs.
        fragments.clear();

        FragmentManager fm = getFragmentManager();
        List<Fragment> lst = fm.getFragments();

        // Reuses a list fragment the manager already holds under this key, for example after state
        // restore, so a second copy is not created; a new one is made only when none is found.
        SimpleListFragment fg = SimpleListFragmentFinder.findSimpleListFragment(lst, "discovery_care");
        if (null == fg) {
            fg = SimpleListFragment.newInstance("discovery_care");
        }
        // A fresh presenter is built for every tab, reused or new, tying it to its data source;
        // the instance is not stored in this class.
        new SimpleListPresenterImpl(fg, new NewsHomeModel());
        fragments.add(fg);

        fg = SimpleListFragmentFinder.findSimpleListFragment(lst, "discovery_recommend");
        if (null == fg) {
            fg = SimpleListFragment.newInstance("discovery_recommend");
        }
        new SimpleListPresenterImpl(fg, new NewsListSimpleModel());
        fragments.add(fg);

        // 视频tab和问答tab
        if (Apollo.getToggle("xjcf_tt_video_QA_toggle").isEnabled()) {
            fg = SimpleListFragmentFinder.findSimpleListFragment(lst, "discovery_video");
            if (null == fg) {
                fg = SimpleListFragment.newInstance("discovery_video");
            }
            new SimpleListPresenterImpl(fg, new SubvCarLoader());
            fragments.add(fg);

            fg = SimpleListFragmentFinder.findSimpleListFragment(lst, "discovery_answer");
            if (null == fg) {
                fg = SimpleListFragment.newInstance("discovery_answer");
            }
            new SimpleListPresenterImpl(fg, new AnswerCarLoader());
            fragments.add(fg);
        }


        // 高亮label
        indicatorView = (FixedIndicatorView) findViewById(R.id.car_indicator);
        // 内容
        viewPager = (ViewPager) findViewById(R.id.discovery_view_pager);
        // A limit of 3 keeps up to three pages on each side alive, so with four tabs every created
        // page stays loaded.
        viewPager.setOffscreenPageLimit(3);

        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        indicatorViewPager.setIndicatorScrollBar(new TabIndicatorScrollBar(getContext()));// 给indicatorViewPager设置高亮item样式

        // The adapter is stored inline so tabAdapter is already set before the page listener is
        // added and the saved position is applied below.
        indicatorViewPager.setAdapter(
                tabAdapter = new DiscoveryPagerAdapter(getActivity(), fragments));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        // Applies the restored or default position without animation.
        indicatorViewPager.setCurrentItem(currentTabPosition, false);
    }

    /**
     * 上次刷新时间
     */
    public long lastRefreshTime;

    /**
     * 刷新次数
     */
    public int refreshCount = 0;

    @Override
    public void refresh() {
        // Trace: the first call has refreshCount 0 and skips this block. Later calls reload only
        // when more than 3,600,000 ms have passed since the last load, e.g. a call 30 minutes
        // after the first does nothing, while one 61 minutes after reloads and resets the timer.
        if (refreshCount > 0 && System.currentTimeMillis() - lastRefreshTime > 60 * 60 * 1000) {
            lastRefreshTime = System.currentTimeMillis();
            if (presenter != null) {
                presenter.loadCareNews();
            }
        }

        if (refreshCount == 0) {
            lastRefreshTime = System.currentTimeMillis();
            if (presenter != null) {
                presenter.loadCareNews();
            }

            // 初始化需要加载的tab数据
            MainThreadExecutor.getInstance().executeDelayed(new InitialTabLoader(this), 200);
        }

        // 累计刷新次数
        refreshCount++;
    }

    @Override
    public void showCareNews(RpcCareNewsUpdateInfo rpcCareNewsUpdateInfo) {
        // 有没有feed流新件的更新
        if (rpcCareNewsUpdateInfo != null && rpcCareNewsUpdateInfo.result != null && rpcCareNewsUpdateInfo.result.isUpdate) {
            setCareUpdated(true);
        }
    }

    @Override
    public void showError(Exception exc) {
    }


    /**
     * Written through the static setter below and saved and restored across instance state.
     */
    public int currentTabPosition = 1; // 默认停在资讯tab

    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Static accessors that take the fragment as an argument; TabPageChangeListener and
     * InitialTabLoader are both constructed with this fragment.
     */
    public static int getCurrentTabPosition(DiscoveryFragment o) { return o.currentTabPosition; }
    public static DiscoveryPagerAdapter getTabAdapter(DiscoveryFragment o) { return o.tabAdapter; }
    public static void setCurrentTabPosition(DiscoveryFragment o, int position) { o.currentTabPosition = position; }
    public static List<Fragment> getFragments(DiscoveryFragment o) { return o.fragments; }
}
