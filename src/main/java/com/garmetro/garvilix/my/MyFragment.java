/*
 * Shows a list page through SimpleListFragment and adds a collapsing header on top of it.
 * showEmpty looks up the title bars, name label, message and setting buttons and red dots, then
 * wires click, scroll and header-scale listeners to them. EventBus handlers run on the main thread
 * and react to login or logout, profile and message-refresh events. Each handler skips its view
 * updates while the fragment is inactive or before showEmpty has filled the view fields.
 * setPresenter also keeps the presenter as a feed loader, and showData re-syncs the name label
 * with the current login state after each data display.
 */
package com.garmetro.garvilix.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;
import com.gardenor.card.framework.bean.RpcPerson;
import com.gardenor.card.framework.simplelist.SimpleListFragment;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.eventbus.EventMsgPersonInfo;
import com.garmetro.garvilix.eventbus.EventMsgRefreshMsg;

import login.api.LoginManager;
import app.upgrade.util.Logger;
import app.base.Refreshable;
import app.tracking.StatisticTracker;
import app.car.main.mine.feed.FeedListContract;
import d.z.d.n.mine.SettingsTrackClickListener;
import d.z.d.n.mine.SettingsClickListener;
import d.z.d.n.mine.HeaderScaleListener;
import d.z.d.n.mine.MessageCenterClickListener;
import d.z.d.n.mine.FooterScrollListener;
import simplelist.SimpleListContract;
import simplelist.SimpleListData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends SimpleListFragment implements Refreshable,
        FeedListContract.FeedDataContract {

    public static final int REQUEST_CODE = 100;

    public View headerBgView;
    public View headerBlueIv;
    public View titleBarTop;
    public View titleBarBottom;
    public TextView personNameTop;
    public View messageTopView;
    public View messageBottomView;
    public View settingTop;
    public View settingBottom;
    public View messageTopRedDot;
    public View messageBottomRedDot;

    /**
     * The same object as the presenter, viewed through FeedLoaderContract; null until setPresenter
     * runs.
     */
    public FeedListContract.FeedLoaderContract selectedItem;

    /**
     * One MessageCenterClickListener instance is shared by both the top and the bottom message
     * buttons.
     */
    public View.OnClickListener clickListener = new MessageCenterClickListener(this);

    public View feedFooterView;

    /**
     * Stores the page name under "page_name_key" in the arguments bundle, which Android keeps when
     * it re-creates the fragment.
     */
    public static MyFragment newInstance(String pageName) {
        MyFragment fragment = new MyFragment();
        Logger.info("SimpleListFragment", "MyFragment newInstance this=" + fragment + " mPageName=" + pageName);

        Bundle bundle = new Bundle();
        bundle.putString("page_name_key", pageName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Static accessor for the fake feed footer; it returns null until showEmpty has assigned the
     * field.
     */
    public static View getFeedFooterView(MyFragment fragment) {
        return fragment.feedFooterView;
    }

    /**
     * Creates no presenter here; one is supplied later through setPresenter.
     */
    @Override
    public void initPresenter() {

        // do nothing
    }

    @Override
    public void loadPageData(Bundle args) {
        super.loadPageData(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, null);
    }

    /**
     * Besides the base empty state, this is where all view fields get bound; the event handlers
     * test personNameTop or messageBottomRedDot for null to learn whether this has run yet.
     */
    @Override
    public void showEmpty() {
        super.showEmpty();
        headerBgView = findViewById(R.id.header_bg);
        headerBlueIv = findViewById(R.id.header_blue_iv);
        titleBarTop = findViewById(R.id.title_bar_top);
        titleBarBottom = findViewById(R.id.title_bar_bottom);
        personNameTop = (TextView) findViewById(R.id.person_name_top);

        messageTopView = findViewById(R.id.message_top);
        settingTop = findViewById(R.id.setting_top);
        messageBottomView = findViewById(R.id.message_bottom);
        settingBottom = findViewById(R.id.setting_bottom);
        messageTopRedDot = findViewById(R.id.message_top_red_dot);
        messageBottomRedDot = findViewById(R.id.message_bottom_red_dot);

        settingTop.setOnClickListener(new SettingsClickListener(this));
        settingBottom.setOnClickListener(new SettingsTrackClickListener(this));

        messageTopView.setOnClickListener(clickListener);
        messageBottomView.setOnClickListener(clickListener);

        // State before any scroll: the bottom title bar and the blue header are opaque, and the
        // top title bar is fully transparent.
        titleBarBottom.setAlpha(1);
        headerBlueIv.setAlpha(1);
        titleBarTop.setAlpha(0);

        // The fake feed footer, which is read later through getFeedFooterView.
        feedFooterView = findViewById(R.id.feed_footer_view_fake);

        // FooterScrollListener needs a LinearLayoutManager; with any other layout manager no
        // footer scroll listener is added.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
            recyclerView.addOnScrollListener(new FooterScrollListener(this,linearLayoutManager));
        }

        // Header scaling is driven by the refresh layout's own scroll callback rather than by the
        // RecyclerView.
        refreshLayout.setMyOnScrollChangedListener(new HeaderScaleListener(this));
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void setPresenter(SimpleListContract.SimpleListPresenter presenter) {
        super.setPresenter(presenter);
        // The presenter must implement FeedLoaderContract, or this cast throws ClassCastException;
        // a null presenter just casts to null.
        this.selectedItem = (FeedListContract.FeedLoaderContract) presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginLogoutMessage(EventMsgLoginLogout eventMsgLoginLogout) {
        Logger.info("EventMsgLoginLogout", "onLoginLogoutMessage eventMsgLoginLogout=" + eventMsgLoginLogout);
        if (eventMsgLoginLogout == null) {
            return;
        }

        // Page data reloads on every non-null login or logout event, even while inactive; only the
        // label update below is skipped then.
        loadPageData(null);

        if (isActive() == false) {
            return;
        }

        if (personNameTop == null) {//没有初始化view
            return;
        }

        // The name label follows the event's login flag: it is visible after login and gone after
        // logout.
        if (eventMsgLoginLogout.login) {
            personNameTop.setVisibility(View.VISIBLE);
        } else {
            personNameTop.setVisibility(View.GONE);
        }

    }

    @Override
    public void showData(SimpleListData data, boolean notifyDataChanged) {
        super.showData(data, notifyDataChanged);

        if (personNameTop == null) {//没有初始化view
            return;
        }

        // Reads the live LoginManager state instead of an event, so any data load after a login
        // change also corrects the label.
        if (LoginManager.getInstance().isLoggedIn()) {
            personNameTop.setVisibility(View.VISIBLE);
        } else {
            personNameTop.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the name label to appNick and stops quietly at the first null among mRpcPerson, result
     * and info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgPersonInfo(EventMsgPersonInfo person) {
        if (person == null) {
            return;
        }

        if (isActive() == false) {
            return;
        }

        if (personNameTop == null) {//没有初始化view
            return;
        }

        {
            RpcPerson rpcPerson = person.mRpcPerson;
            if (rpcPerson == null) {
                return;
            }
            RpcPerson.Result result = rpcPerson.result;
            if (result == null) {
                return;
            }

            {
                RpcPerson.Info info = result.info;
                if (info == null) {
                    return;
                }
                personNameTop.setText(info.appNick);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessage(EventMsgRefreshMsg msgRefresh) {
        if (msgRefresh == null) {
            return;
        }

        if (isActive() == false) {
            return;
        }

        // Only the bottom dot is null-checked; both dots are assigned in the same showEmpty pass.
        if (messageBottomRedDot == null) {//没有初始化view
            return;
        }

        // Both red dots follow hasNewMessage together, so the top and bottom bars always agree.
        if (msgRefresh.hasNewMessage) {
            messageBottomRedDot.setVisibility(View.VISIBLE);
            messageTopRedDot.setVisibility(View.VISIBLE);
        } else {
            messageBottomRedDot.setVisibility(View.GONE);
            messageTopRedDot.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sends a page-view tracking event for page "mine" each time the view is created.
        StatisticTracker.newBuilder()
                .page("mine")
                .send();//流入埋点

    }
}
