/*
 * Shows one discovery article opened through the router with a serialized DetailPage.Params.
 * onCreate reads and checks the params, builds the views, fills the title bar, then registers on
 * EventBus. The presenter reports back through the NewsView callbacks: showDetail toggles the
 * error view, shows the vote count and chains the content tasks, while showNewsList feeds
 * recommended cards into DetailRecommendAdapter. Follow state lives in params.isCared and is kept
 * in step with the title bar's right button and with EventMsgTagCareChange events. Static helpers
 * let other classes reach fields and private methods when given an instance.
 */
package com.didichuxing.didiam.bizdiscovery.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.StatisticTracker;
import discovery.detail.CloseClickListener;
import discovery.detail.ContentDecodeTask;
import discovery.detail.DetailContentTask;
import discovery.detail.DetailWebViewClient;
import discovery.detail.FollowClickListener;
import discovery.detail.LikeClickListener;
import discovery.detail.RecordViewTask;
import discovery.detail.ReportPageViewRunnable;
import discovery.detail.RetryLoadClickListener;
import discovery.detail.TagClickListener;
import app.news.feed.NewsContract;
import app.news.feed.NewsPresenter;
import app.discovery.data.NamedFlag;
import ui.text.filter.DensityUtils;
import app.ext.host.web.cache.HybridWebViewClient;
import app.util5.StringUtils;
import app.sdk.fusion.web.WebClient;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;

import com.didi.drouter.annotation.Router;
import com.didi.onehybrid.container.FusionWebView;
import com.didichuxing.cube.widget.BaseTitleBar;
import com.didichuxing.didiam.bizdiscovery.R;
import com.didichuxing.didiam.bizdiscovery.home.EventMsgTagCareChange;
import com.didichuxing.didiam.bizdiscovery.home.NewsCardDecoration;
import com.didichuxing.didiam.bizdiscovery.home.RpcCareNewsUpdateInfo;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import com.didichuxing.didiam.bizdiscovery.widget.MixedView;
import com.didichuxing.didiam.foundation.mvp.PBaseActivity;
import com.garvilix.cube.adapter.EventMsgSimpleList;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Router(path = "/discovery/detailpage")
public class DetailActivity extends PBaseActivity implements NewsContract.NewsView {

    public RecyclerView tailContainer;

    public TextView titleView;

    public MixedView mixedView;

    public DetailRecommendAdapter recommendAdapter;

    public View pageErrorView;

    public DetailPage.Params params;

    public View recommendContainer;

    public FusionWebView webView;

    public NestedScrollView mainContainer;

    public Space spacer;

    public ImageView praiseIcon;
    public TextView praiseCount;
    public View praiseLayout;

    /**
     * Vote count from the last showDetail result; setRead adds one to it for display when the
     * article is liked.
     */
    public int votes = 0;
    /**
     * Runs the content tasks that showDetail chains; each activity instance has its own manager.
     */
    public TaskManager taskManager = new TaskManager("taskManager-ofDetailPage");

    public NewsPresenter presenter = new NewsPresenter();

    /**
     * These static helpers take the activity as an argument so code outside this class can read
     * its fields; getTitleBar and accessTitleBar both return the same titleBar field, which is not
     * declared in this class.
     */
    public static NewsPresenter getPresenter(DetailActivity _this) {
        return _this.presenter;
    }

    public static BaseTitleBar getTitleBar(DetailActivity _this) {
        return _this.titleBar;
    }

    public static BaseTitleBar accessTitleBar(DetailActivity _this) {
        return _this.titleBar;
    }

    public static ImageView getPraiseIcon(DetailActivity _this) {
        return _this.praiseIcon;
    }

    public static FusionWebView getWebView(DetailActivity _this) {
        return _this.webView;
    }

    public static TextView getTitleView(DetailActivity _this) {
        return _this.titleView;
    }

    /**
     * Finishes when params are missing, tagId is still the -1 default, or userId or pagerId is
     * empty; finish does not stop onCreate, so the caller checks isFinishing afterwards.
     */
    private void validateParams() {
        if (this.params == null || this.params.tagId == -1 || StringUtils.isEmpty(this.params.userId) || StringUtils.isEmpty(this.params.pagerId)) {
            finish();
        }
    }

    private void initContentView() {
        setContentView(R.layout.mixed_view);
        mainContainer = findViewById(R.id.the_main_container);
        mixedView = findViewById(R.id.the_mixedView);
        webView = mixedView.findViewById(R.id.the_webview);

        WebClient webViewClient = new HybridWebViewClient(webView);
        webViewClient.setDelegate(new DetailWebViewClient(this));
        webView.setWebViewClient(webViewClient);

        tailContainer = mixedView.findViewById(R.id.the_tail_container);
        titleView = mixedView.findViewById(R.id.the_title);
        pageErrorView = findViewById(R.id.error);
        recommendContainer = findView(R.id.recommendContainer);
        titleBar = findViewById(R.id.title_bar);
        spacer = findViewById(R.id.space);

        praiseIcon = findView(R.id.iv_praise);
        praiseCount = findView(R.id.tv_praise);
        praiseLayout = findView(R.id.rl_praise);

        // Created once and keyed by the article's pagerId, so params must already be non-null
        // here, which the validation in onCreate ensures.
        if (recommendAdapter == null) {
            recommendAdapter = new DetailRecommendAdapter(params.pagerId);
        }

        this.tailContainer.setLayoutManager(new LinearLayoutManager(this));
        this.tailContainer.setAdapter(recommendAdapter);
        this.tailContainer.setHasFixedSize(true);
        // Nested scrolling is turned off so the recommendation list moves with the enclosing
        // NestedScrollView instead of scrolling on its own.
        this.tailContainer.setNestedScrollingEnabled(false);
        this.tailContainer.addItemDecoration(new NewsCardDecoration(0, 0));

        titleBar.setLeftBackListener(new CloseClickListener(this));
        praiseLayout.setOnClickListener(new LikeClickListener(this));
    }

    /**
     * Shows the like state and count, then posts a NamedFlag with the article id on EventBus.
     * Example: with votes 12, loved true shows 13 and loved false shows 12.
     */
    @Override
    public void setRead(boolean loved) {
        praiseIcon.setSelected(loved);
        int views;

        views = votes + (loved ? 1 : 0);
        praiseCount.setText(String.valueOf(views));
        NamedFlag namedFlag = new NamedFlag(params.pagerId, loved);
        EventBus.getDefault().post(namedFlag);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.params = (DetailPage.Params) getIntent().getExtras().getSerializable("params");
        }
        validateParams();
        // Returns before any view is built, because initContentView and bindParamsView dereference
        // params.
        if (isFinishing()) {
            return;
        }
        initContentView();
        bindParamsView(params);

        StatisticTracker.newBuilder().setPage("newsDetail").report();
        // Registered last, after params and views exist, because onTagFollowed reads params and
        // updates the title bar.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onTagFollowed(EventMsgTagCareChange eventTagFollow) {
        boolean cared = eventTagFollow.newsTag.isFollowed;
        if ((params.tagId == eventTagFollow.newsTag.tagId)) {
            this.params.isCared = cared;
            updateCaredState(this.params.isCared);
        }
    }

    @Override
    public void initViews() {
        bindPresenter(presenter, this);
    }

    public static void setCaredState(DetailActivity aThis, boolean cared) {
        aThis.updateCaredState(cared);
    }

    public static void setErrorVisible(DetailActivity _this, boolean errorVisible) {
        _this.updateErrorVisibility(errorVisible);
    }

    /**
     * Stores the follow state, mirrors it as the right title-bar button's selected state and posts
     * a discovery_care list event on each call, including the first call from bindParamsView.
     */
    private void updateCaredState(boolean cared) {
        params.isCared = cared;
        titleBar.getRightButton().setSelected(params.isCared);
        EventBus.getDefault().post(new EventMsgSimpleList("discovery_care", true));
    }

    /**
     * Shows either the error view or the main content, never both, and skips whichever view is
     * null. A retry listener is attached again each time the error view is shown.
     */
    private void updateErrorVisibility(boolean errorVisible) {
        if (errorVisible) {
            if (pageErrorView != null) {
                pageErrorView.setVisibility(View.VISIBLE);
                pageErrorView.findViewById(R.id.retry).setOnClickListener(new RetryLoadClickListener(this));
            }
            if (mainContainer != null) {
                mainContainer.setVisibility(View.GONE);
            }
        } else {
            if (pageErrorView != null) {
                pageErrorView.setVisibility(View.GONE);
            }
            if (mainContainer != null) {
                mainContainer.setVisibility(View.VISIBLE);
            }
        }

    }

    public static void bindParams(DetailActivity aThis, DetailPage.Params params) {
        aThis.bindParamsView(params);
    }


    private void bindParamsView(DetailPage.Params params) {
        if (params == null) return;

        // Posted to the main container, so the page-view report runs later on the UI thread
        // instead of inside onCreate.
        mainContainer.post(new ReportPageViewRunnable(this, params));

        titleBar.setBackText(params.tagName);
        titleBar.setBackImageUrl(params.iconUrl);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.getRightButton().setBackgroundResource(R.drawable.selector_tag_detail_follow);
        ViewGroup.LayoutParams layoutParams = titleBar.getRightButton().getLayoutParams();
        // The follow button is given a fixed 40 by 22 dp size, converted to pixels for the current
        // screen density.
        layoutParams.width = DensityUtils.dp2px(this, 40.0F);
        layoutParams.height = DensityUtils.dp2px(this, 22.0F);
        titleBar.getRightButton().setLayoutParams(layoutParams);
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.setLeftOnClickListener(new TagClickListener(this, params));

        // Applies the initial follow state from params before the follow listener is attached.
        updateCaredState(params.isCared);


        titleBar.setRightButtonListener(new FollowClickListener(this, params));

    }


    // 以下为 mvp presenter 回调
    @Override
    public void showNewsList(ArrayList<NewsBaseCard> newsBaseCards) {
        // Without an adapter the views were never built, so the cards are dropped.
        if (recommendAdapter == null) {
            return;
        }
        recommendAdapter.addCards(newsBaseCards);
        // Container and spacer stay hidden unless there is more than one card; with exactly one
        // card getItemCount returns 1 and both are GONE.
        this.recommendContainer.setVisibility(this.recommendAdapter.getItemCount() <= 1 ? View.GONE : View.VISIBLE);
        this.spacer.setVisibility(this.recommendAdapter.getItemCount() <= 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCareUpdate(RpcCareNewsUpdateInfo careUpdate) {

    }

    @Override
    public void showDetail(DetailPageResult detailPageResult) {
        // Fails when there is no result, or when both the inline content and params.contentUrl are
        // empty; empty content with a contentUrl still goes on.
        if (detailPageResult == null || detailPageResult.result == null || (StringUtils.isEmpty(detailPageResult.result.content) && StringUtils.isEmpty(params.contentUrl))) {
            Toast.makeText(this, "内容加载失败 !", Toast.LENGTH_SHORT).show();
            updateErrorVisibility(true);
            return;
        }
        updateErrorVisibility(false);


        // votes must be set before setRead, which reads it to compute the displayed count.
        votes = detailPageResult.result.votes;
        setRead(detailPageResult.result.voted);

        Task contentDecodeTask = new ContentDecodeTask(this, Task.RunningStatus.WORK_THREAD, detailPageResult);
        Task detailContentTask = new DetailContentTask(this, Task.RunningStatus.UI_THREAD, detailPageResult);
        Task recordViewTask = new RecordViewTask(this, Task.RunningStatus.WORK_THREAD);

        // The three tasks are chained in this order: decode the content on a worker thread, show
        // it on the UI thread, then record the view on a worker thread.
        taskManager.next(contentDecodeTask).next(detailContentTask).next(recordViewTask).execute();
    }


    @Override
    public void showListError(Exception e) {

    }

    @Override
    public void showCareError(Exception e) {

    }

    @Override
    public void showDetailError(Exception e) {

    }
}
