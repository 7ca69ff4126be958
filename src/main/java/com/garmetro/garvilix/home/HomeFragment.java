/*
 * Runs the home screen as a card-list fragment with a header, a city selector, scan, search and
 * message entries, and a row of three entry buttons that two arrows collapse and expand. showEmpty
 * binds every header view and listener and then calls loadData, which queues city tasks on the
 * shared taskManager. City events and city choices go through selectCity to an ApplyCityTask. The
 * feed presenter set in setPresenter calls back addSoda, addNotice and addCard, and loadPageData
 * drives the presenter. The static accessors at the end let the task and listener classes that
 * receive this fragment read and write its city and state fields.
 */
package com.garmetro.garvilix.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;
import com.garvilix.cityselector.City;
import com.garvilix.cityselector.EventMsgSelectCity;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.cardimpl.FeedCarsCard;
import com.gardenor.card.framework.simplelist.SimpleListFragment;
import com.garmetro.xiaojuche.qrcode.scan.EventMsgQRCodeScanResultContainer;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.eventbus.EventMsgReadyToLaunchDataRequest;
import com.garmetro.garvilix.eventbus.EventMsgRefreshMsg;
import com.garmetro.garvilix.home.bean.RpcSodaInfo;
import com.garmetro.garvilix.schema.SchemeModelDelegate;

import app.util4.ToastUtils;
import app.util4.DisplayUtils;
import app.base.Refreshable;
import app.util5.StringUtils;
import app.util5.HandlerUtils;
import app.tracking.StatisticTracker;
import exposure.tracking.ExposureHelper;
import d.e.e.c.context.ActivityHolder;
import app.scheme3.SchemeRouter;
import d.e.e.c.nethost.HttpUrlHelper;
import lib.foundation.common.base.page.RefreshablePage;
import simplelist.SimpleListContract;
import home.feed.FeedAltContract;
import home.feed.FeedModel;
import home.feed.FeedPresenter;
import app.home.api.HomeCityLoadTask;
import app.home.api.RestoreCityTask;
import app.home.api.ApplyCityTask;
import app.home.api.EntryItemClickListener;
import app.home.api.HomeStateRunnable;
import app.home.api.CitySelectClickListener;
import app.home.api.QrScanClickListener;
import app.home.api.QrEntranceClickListener;
import app.home.api.SearchClickListener;
import app.home.api.ExpandClickListener;
import app.home.api.CollapseClickListener;
import app.home.api.HomeScrollListener;
import app.home.api.RefreshScaleListener;
import app.home.api.TitleFadeUpdateListener;
import app.home.api.HomeAnimationEndListener;
import app.home.api.MessageCenterClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends SimpleListFragment
        implements Refreshable, FeedAltContract.FeedNoticeAltView,
        RefreshablePage {

    /**
     * onActivityResult refreshes the feed only for this request code; any other result goes only
     * to the superclass.
     */
    public static final int REQUEST_CODE = 100;
    public View headerBg;
    public View headerWhiteArcBg;
    public View headerBlueIv;
    public boolean isRunning;
    /**
     * These four offsets are the keyframes of the entry-button bounce. showEmpty fills them from
     * 40, -8, 5 and -2 sp converted to pixels.
     */
    public float firstOffsetY;
    public float secondOffsetY;
    public float thirdOffsetY;
    public float fourthOffsetY;
    /**
     * Only the difference between these two values is used: it is how far an arrow slides in
     * animateSwitchArrows, 163 - 109 = 54 sp in pixels.
     */
    public float arrowSwitchStart;
    public float arrowSwitchEnd;
    public View switchArrowLeft;
    public View switchArrowRight;
    public View xjcfTop;
    public View feedFooterView;
    /**
     * A currentCity with a cityId above zero counts as chosen, and resetCityPanel does nothing
     * while one is set.
     */
    public City currentCity;
    public City pendingCity;
    public City selectedCity;
    public City lbsCity;
    public ViewPair<TextView> cityChangeButton;
    public View titleBarBottom;
    public View messageTopRedDot;
    public View messageBottomRedDot;
    public View messageTop;
    public View messageBottom;
    /**
     * mState goes into page-load bundles under "__home_state" and starts as JUST_INIT.
     */
    public State mState = State.JUST_INIT;
    public State lastState = mState;
    /**
     * showEmpty fills this list with exactly three buttons in order 0, 1, 2. addSoda indexes them
     * by position, and startEntryAnimation uses the position to stagger them.
     */
    public ArrayList<ImageView> buttonViews = new ArrayList<>();
    /**
     * Holds the entry animators that startEntryAnimation started, so updateSwitchViews can end
     * them and snap the buttons to their rest position.
     */
    public ArrayList<ObjectAnimator> animators = new ArrayList<>();
    public boolean needsEntryAnimation = true;
    public FeedAltContract.FeedListAltView feedPresenter;
    public AnimatorSet switchAnimatorSet = new AnimatorSet();
    /**
     * animateSwitchArrows clears this flag when it starts. While it is false, further arrow
     * animations are ignored.
     */
    public boolean canSwitch = true;
    /**
     * isEntryVisible is the current state of the entry row. addSoda copies defaultEntryVisible
     * into it for each valid entry.
     */
    public boolean isEntryVisible = true;
    public boolean defaultEntryVisible = true;
    /**
     * Is shared by loadData and selectCity. Each task carries whether it runs on the UI thread or
     * a worker thread.
     */
    public TaskManager taskManager = new TaskManager("home-tm");
    public int loadStage = 1;
    public View placeholderView;
    public View titleBarTop;
    public float offsetPx;
    private HomeScrollListener homeScrollListener;

    /**
     * One listener instance serves both the top and the bottom message views.
     */
    public View.OnClickListener messageClickListener = new MessageCenterClickListener(this);

    public static HomeFragment newInstance(String pageName) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        // The page name is stored in the arguments under "page_name_key".
        args.putString("page_name_key", pageName);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    /**
     * Acts only when no city with a positive id is chosen. It tears down the view, empties the
     * feed, resets the city label and reports the page as not visible to the user.
     */
    private void resetCityPanel() {
        if (currentCity != null && currentCity.cityId > 0) {
            return;
        }
        destroyView();
        if (feedPresenter != null) {
            feedPresenter.removeAll();
            feedPresenter.updateRange(Integer.MAX_VALUE - 1, 0);
        }
        if (cityChangeButton != null) {
            // The label falls back to a fixed placeholder text when there is no location city or
            // its name is blank.
            if (lbsCity != null && !StringUtils.isBlank(lbsCity.name)) {
                cityChangeButton.getFirst().setText(lbsCity.name);
            } else {
                cityChangeButton.getFirst().setText("选择城市");
            }
        }
        onUserVisibilityChanged(false);
    }

    public void loadData() {
        taskManager.addTask(new RestoreCityTask(this, Task.RunningStatus.WORK_THREAD))
                .addTask(new HomeCityLoadTask(this, Task.RunningStatus.UI_THREAD))
                .execute();
    }

    public void startEntryAnimation() {
        // The animation plays at most once, and only while the entry row is visible.
        if (!needsEntryAnimation || !isEntryVisible) {
            return;
        }

        animators.clear();
        for (int i = 0; i < buttonViews.size(); i++) {
            ImageView view = buttonViews.get(i);
            // The flag is cleared inside the loop. With an empty button list it stays set, and a
            // later call will try again.
            needsEntryAnimation = false;
            view.setAlpha(1.0f);
            // Each button starts 40 sp low, overshoots to -8, drops back to 5, then -2, and rests
            // at 0, linearly over 500 ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", firstOffsetY,
                    secondOffsetY, thirdOffsetY, fourthOffsetY, 0F).setDuration(500);
            objectAnimator.setInterpolator(new LinearInterpolator());
            // Staggers the buttons by 100 ms each: button 2 starts 200 ms after button 0.
            objectAnimator.setStartDelay(100 * i);
            objectAnimator.start();
            animators.add(objectAnimator);
        }
    }

    /**
     * show=true shows the buttons and the right arrow and hides xjcfTop and the left arrow;
     * show=false does the reverse. Every button's alpha is reset to 1 either way.
     */
    public void updateSwitchViews(boolean show) {
        for (ImageView view : buttonViews) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
            view.setAlpha(1.0f);
        }

        for (int i = 0; i < animators.size(); i++) {
            // Ending, rather than cancelling, jumps each animator to its final value, so the
            // buttons land at translation 0.
            animators.get(i).end();
        }

        xjcfTop.setVisibility(show ? View.GONE : View.VISIBLE);
        switchArrowRight.setVisibility(show ? View.VISIBLE : View.GONE);
        switchArrowLeft.setVisibility(show ? View.GONE : View.VISIBLE);
        // Puts both arrows back in their resting pose, right at 0° and left at -180°. These match
        // the start values animateSwitchArrows uses.
        switchArrowRight.setRotation(0);
        switchArrowRight.setTranslationX(0f);

        switchArrowLeft.setRotation(-180f);
        switchArrowLeft.setTranslationX(0f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginLogoutMessage(final EventMsgLoginLogout message) {
        // A login or logout reloads the page with no parameters.
        loadPageData((Bundle) null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (feedPresenter != null) {
                feedPresenter.refresh();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers the hosting activity here; onDestroy clears it again.
        ActivityHolder.setCurrentActivity(getActivity());
        View v = inflater.inflate(R.layout.fragment_home, null);
        // Attaches exposure tracking to the card list with the trace id for "home".
        ExposureHelper.newTracker(v.findViewById(R.id.recycler_view))
                .setTraceId(StatisticTracker.traceIdFor("home"));
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHolder.setCurrentActivity(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectCity(EventMsgSelectCity eventMsgSelectCity) {
        // Only these two provider types are handled; events from any other provider are ignored.
        switch (eventMsgSelectCity.cityProviderType) {
            case 100004:
            case 100005:
                handleCitySelect(eventMsgSelectCity);
                break;
        }
    }

    private void handleCitySelect(EventMsgSelectCity eventMsgSelectCity) {
        if (eventMsgSelectCity == null) {
            return;
        }
        selectCity(eventMsgSelectCity.newCity, false);
    }

    private void selectCity(City city, boolean isHot) {
        // Shows loading before the ApplyCityTask is queued on the UI thread with the hot flag and
        // the chosen city.
        setLoading(true);
        taskManager.addTask(new ApplyCityTask(this, Task.RunningStatus.UI_THREAD, isHot, city)).execute();
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread.
     */
    @Subscribe
    public void onQRScanResult(EventMsgQRCodeScanResultContainer container) {
        // Only scan results with request id 0 are handled here, and blank results are dropped.
        if (container.theReqId != 0) {
            return;
        }
        String result = container.theResult;
        if (StringUtils.isBlank(result)) {
            return;
        }
        // The resolved intent needs no extra handling here.
        SchemeModelDelegate delegate = new SchemeModelDelegate() {
            @Override
            public void setIntent(Intent intent) {
            }
        };
        delegate.uri = Uri.parse(result);
        // When no route accepts the scanned URI, a fixed error message is shown as a toast.
        if (!SchemeRouter.getInstance().route(false, delegate)) {
            ToastUtils.showToastText("\u975e\u6cd5url.");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessage(final EventMsgRefreshMsg message) {
        // Does nothing while the fragment is inactive or before showEmpty has bound the red dots.
        if (!isActive()) {
            return;
        }
        if (messageBottomRedDot == null) {
            return;
        }
        // Both red dots always mirror the same flag.
        if (message.hasNewMessage) {
            messageBottomRedDot.setVisibility(View.VISIBLE);
            messageTopRedDot.setVisibility(View.VISIBLE);
        } else {
            messageBottomRedDot.setVisibility(View.GONE);
            messageTopRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void addSoda(RpcSodaInfo rpcSodaInfo) {
        if (xjcfTop == null) {
            return;
        }
        // Any missing or incomplete entry falls back to the default header.
        boolean useDefault = false;
        // Needs exactly three entries, each non-null with a non-blank icon. For example, with two
        // valid entries and one blank one, the loop loads the two icons, and then the default
        // branch clears all three images and click listeners.
        if (rpcSodaInfo == null || rpcSodaInfo.result == null || rpcSodaInfo.result.entries == null || rpcSodaInfo.result.entries.size() != 3) {
            useDefault = true;
        } else {
            for (int i = 0; i < 3; i++) {
                RpcSodaInfo.EntryItem entryItem = rpcSodaInfo.result.entries.get(i);
                if (entryItem == null || StringUtils.isBlank(entryItem.icon)) {
                    useDefault = true;
                    continue;
                }
                // The icon path goes through HttpUrlHelper.toHttpUrl first. A placeholder shows
                // while loading, and only the source data is disk-cached.
                Glide.with(getContext())
                        .load(HttpUrlHelper.toHttpUrl(entryItem.icon))
                        .placeholder(R.drawable.soda)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(buttonViews.get(i));
                buttonViews.get(i).setOnClickListener(new EntryItemClickListener(this, entryItem));
                // Each valid entry restores the row to its default visibility and syncs xjcfTop
                // and both arrows with it.
                isEntryVisible = defaultEntryVisible;
                xjcfTop.setVisibility(isEntryVisible ? View.GONE : View.VISIBLE);
                switchArrowRight.setVisibility(defaultEntryVisible ? View.VISIBLE : View.GONE);
                switchArrowLeft.setVisibility(defaultEntryVisible ? View.GONE : View.VISIBLE);
            }
        }

        if (useDefault) {
            for (int i = 0; i < 3; i++) {
                buttonViews.get(i).setImageDrawable(null);
                buttonViews.get(i).setOnClickListener(null);
            }
            // In the default case both arrows are hidden and xjcfTop is shown, so the row cannot
            // be toggled.
            isEntryVisible = false;
            xjcfTop.setVisibility(View.VISIBLE);
            switchArrowRight.setVisibility(View.GONE);
            switchArrowLeft.setVisibility(View.GONE);
        }
    }

    @Override
    public void addNotice(FeedCarsCard.RpcNoticeInfo rpcNoticeInfo) {
        if (rpcNoticeInfo != null && rpcNoticeInfo.result != null) {
            // The posted event reaches onRefreshMessage in this class on the main thread, which
            // sets the red dots.
            EventBus.getDefault().post(new EventMsgRefreshMsg(rpcNoticeInfo.result.hasNewMessage));
        }
        if (loadMoreAdapter != null) {
            loadMoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addCard(FeedBaseCard feedBaseCard) {
        Bundle param = new Bundle();
        if (lbsCity != null && !StringUtils.isBlank(lbsCity.name)) {
            param.putString("lbsCityName", lbsCity.name);
        }
        param.putSerializable("__home_state", mState);
        loadPageData(param);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatisticTracker.newBuilder()
                .page("home")
                .commit();
    }

    @Override
    public void showEmpty() {
        // Binds all header views. addSoda, updateSwitchViews and the arrow animation use these
        // fields, so they rely on this method having run first.
        super.showEmpty();

        // first is the bottom label whose text changes; second is the view that takes clicks.
        cityChangeButton = new ViewPair<>((TextView) findViewById(R.id.city_change_bottom),
                (TextView) findViewById(R.id.city_change_delegate));
        cityChangeButton.getSecond().setOnClickListener(new CitySelectClickListener(this));

        ((View) findViewById(R.id.scan_bottom)).setOnClickListener(new QrScanClickListener(this));
        ((View) findViewById(R.id.scan_top)).setOnClickListener(new QrEntranceClickListener(this));
        ((View) findViewById(R.id.search_top)).setOnClickListener(new SearchClickListener(this));

        messageTopRedDot = findViewById(R.id.message_top_red_dot);
        messageBottomRedDot = findViewById(R.id.message_bottom_red_dot);
        messageTop = findViewById(R.id.message_top);
        messageBottom = findViewById(R.id.message_bottom);
        messageTop.setOnClickListener(messageClickListener);
        messageBottom.setOnClickListener(messageClickListener);
        xjcfTop = findViewById(R.id.xjcf_top);
        switchArrowLeft = findViewById(R.id.switch_arrow_left);
        // The left arrow starts at -180°, the same resting pose updateSwitchViews restores.
        switchArrowLeft.setRotation(-180f);
        switchArrowLeft.setOnClickListener(new ExpandClickListener(this));
        switchArrowRight = findViewById(R.id.switch_arrow_right);
        switchArrowRight.setOnClickListener(new CollapseClickListener(this));
        titleBarBottom = findViewById(R.id.title_bar_bottom);
        titleBarTop = findViewById(R.id.title_bar_top);
        headerBg = findViewById(R.id.header_bg);
        headerBlueIv = findViewById(R.id.header_blue_iv);
        headerWhiteArcBg = findViewById(R.id.header_white_arc_bg);
        // The bottom title bar starts fully shown and the top one fully transparent.
        titleBarBottom.setAlpha(1.0f);
        titleBarTop.setAlpha(0.0f);

        // Clearing first keeps exactly three buttons in index order when showEmpty runs again.
        buttonViews.clear();
        buttonViews.add((ImageView) findViewById(R.id.button0));
        buttonViews.add((ImageView) findViewById(R.id.button1));
        buttonViews.add((ImageView) findViewById(R.id.button2));

        // The offsets are given in sp and converted to pixels, so they scale with the user's font
        // size setting.
        firstOffsetY = DisplayUtils.spToPx(40);
        secondOffsetY = -DisplayUtils.spToPx(8);
        thirdOffsetY = DisplayUtils.spToPx(5);
        fourthOffsetY = -DisplayUtils.spToPx(2);
        arrowSwitchStart = DisplayUtils.spToPx(109);
        arrowSwitchEnd = DisplayUtils.spToPx(163);
        feedFooterView = findViewById(R.id.feed_footer_view_fake);

        // The scroll listener is attached only for a linear layout manager. Any earlier one is
        // removed first, so repeated calls never stack listeners.
        if (layoutManager instanceof LinearLayoutManager) {
            if (homeScrollListener != null) {
                recyclerView.removeOnScrollListener(homeScrollListener);
            }
            homeScrollListener = new HomeScrollListener(this, (LinearLayoutManager) layoutManager);
            recyclerView.addOnScrollListener(homeScrollListener);
        }

        refreshLayout.setMyOnScrollChangedListener(new RefreshScaleListener(this));
        // Loading starts only after every view above is bound.
        loadData();
    }

    @Override
    public void refresh() {
        // After the first selection, lastTabSelectTime moves forward only when more than an hour
        // (3,600,000 ms) has passed since its last value.
        if (tabSelectCount > 0) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTabSelectTime > 60 * 60 * 1000) {
                lastTabSelectTime = currentTime;
            }
        }

        // Only the first selection loads the page.
        if (tabSelectCount == 0) {
            Bundle param = new Bundle();
            param.putSerializable("__home_state", mState);
            loadPageData(param);
            tabSelectCount++;
        } else {
            tabSelectCount++;
        }
    }

    @Override
    public void removeAt(final int position) {
    }

    @Override
    public void loadPageData(Bundle param) {
        // Runs the base load and then asks the presenter to load more and refresh. Both calls are
        // skipped until setPresenter has stored a presenter.
        super.loadPageData(param);
        if (feedPresenter != null) {
            feedPresenter.loadMore();
        }
        if (feedPresenter != null) {
            feedPresenter.refresh();
        }
    }

    @Override
    public void hideLoading() {
    }

    public void showLoading() {
    }

    @Override
    public void showError(int errorCode, Exception e, boolean isLoadMore) {
        // After the base error handling, the exception's message is shown as a short toast.
        super.showError(errorCode, e, isLoadMore);
        ToastUtils.showShortToast(e.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onReadyToLaunchRequest(final EventMsgReadyToLaunchDataRequest message) {
    }

    /**
     * The presenter hook of PBaseFragment: the home feed's presenter binds itself to this
     * fragment, with the card model behind it.
     */
    @Override
    public void initPresenter() {
        new FeedPresenter(this, new FeedModel());
    }

    /**
     * Brings the card list back to its first card.
     */
    public void resetContent(boolean toTop) {
        // Scrolls only when asked to and once the list view exists.
        if (toTop && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void setPresenter(SimpleListContract.SimpleListPresenter presenter) {
        super.setPresenter(presenter);
        // The presenter must also implement FeedListAltView; otherwise this cast throws
        // ClassCastException.
        feedPresenter = (FeedAltContract.FeedListAltView) presenter;
    }

    /**
     * The view is torn down right away, while the new state is applied later by a runnable posted
     * to the handler.
     */
    public void switchState(State switchState) {
        destroyView();
        HandlerUtils.post(new HomeStateRunnable(this, switchState));
    }

    /**
     * show=true turns the left arrow from -180° to 0° while it slides right by the start–end
     * distance. show=false turns the right arrow from 0° to -180° while it slides left by the same
     * amount. Both run together for 150 ms, linearly, after the given delay.
     */
    public void animateSwitchArrows(boolean show, long delay) {
        if (!canSwitch) {
            return;
        }
        canSwitch = false;

        View target = show ? switchArrowLeft : switchArrowRight;
        float transXStart = 0f;
        float transXEnd = show ? (arrowSwitchEnd - arrowSwitchStart) : -(arrowSwitchEnd - arrowSwitchStart);
        float rotateStart = show ? -180f : 0f;
        float rotateEnd = show ? 0f : -180f;

        ObjectAnimator translateX = ObjectAnimator.ofFloat(target, "translationX", transXStart, transXEnd);
        // The translation's update listener receives every animation frame, together with the
        // direction.
        translateX.addUpdateListener(new TitleFadeUpdateListener(this, show));
        ObjectAnimator rotate = ObjectAnimator.ofFloat(target, "rotation", rotateStart, rotateEnd);

        // Each call builds a fresh set, so the field always refers to the latest arrow animation.
        switchAnimatorSet = new AnimatorSet();
        switchAnimatorSet.playTogether(translateX, rotate);
        switchAnimatorSet.setInterpolator(new LinearInterpolator());
        switchAnimatorSet.setDuration(150);
        switchAnimatorSet.setStartDelay(delay);
        switchAnimatorSet.addListener(new HomeAnimationEndListener(this, show));
        switchAnimatorSet.start();
    }

    /**
     * visible=true calls updateSwitchViews(false), which hides the buttons and shows xjcfTop and
     * the left arrow, and then animates the left arrow. visible=false does the mirror image.
     */
    public void setEntryVisible(boolean visible, long animDelayTime) {
        isEntryVisible = visible;
        updateSwitchViews(!isEntryVisible);
        animateSwitchArrows(visible, animDelayTime);
    }

    /**
     * An inner class holding two views of the same type; the city button uses first for its text
     * and second for clicks.
     */
    public class ViewPair<T> {
        public T first;
        public T second;

        public ViewPair(T first, T second) {
            this.first = first;
            this.second = second;
        }

        public T getSecond() {
            return second;
        }

        public T getFirst() {
            return first;
        }
    }

    /**
     * The page state stored in mState and lastState and passed to page loads in their bundles.
     */
    public enum State {
        JUST_INIT,
        SHOW_RECOMMEND,
        SHOW_CARD_LIST,
        SHOW_NET_ERROR,
        SHOW_CONTENT_EMPTY,
    }

    /**
     * These static accessors read and write this fragment's fields through the instance passed in,
     * which must not be null.
     */
    public static City getCurrentCity(HomeFragment o) { return o.currentCity; }
    public static View getFeedFooterView(HomeFragment o) { return o.feedFooterView; }
    public static City getLbsCity(HomeFragment o) { return o.lbsCity; }
    public static State getState(HomeFragment o) { return o.mState; }
    public static void setCurrentCity(HomeFragment o, City city) { o.currentCity = city; }
    public static void setLbsCity(HomeFragment o, City city) { o.lbsCity = city; }
    public static void setState(HomeFragment o, State state) { o.mState = state; }

    public static void setLastState(HomeFragment o, State state) { o.lastState = state; }
    public static void setSelectedCity(HomeFragment o, City city) { o.selectedCity = city; }
    /**
     * Exposes the private resetCityPanel and selectCity to code outside this class, with the same
     * checks and effects.
     */
    public static void resetCityPanel(HomeFragment o) { o.resetCityPanel(); }
    public static void selectCityFromFragment(HomeFragment o, City city, boolean isHot) { o.selectCity(city, isHot); }
}
