/*
 * Opens the discovery detail screen through the same router path that DetailActivity declares.
 * open sends a Params object under the "params" extra, which DetailActivity reads back.
 * openFromItem builds those Params from a news list item and the current user id. openUrlOrVideo
 * sends a hybrid model and a video flag instead. Every launch starts from the global application
 * context.
 */
package com.didichuxing.didiam.bizdiscovery.detail;

import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garmetro.garvilix.hybrid.module.HybridModel;

import app.util5.StringUtils;
import app.gateway.AmGateway;
import sdk.router.api.Router;

import java.io.Serializable;

public final class DetailPage {

    public static final String KEY_PAGE_ID          = "page_id";
    public static final String KEY_INFO_COUNT       = "infoCount";
    public static final String KEY_TAG_ID           = "tag_id";
    public static final String KEY_TAG_NAME         = "tag_name";
    public static final String KEY_TAG_URL          = "tag_url";
    public static final String KEY_CARED            = "cared";
    public static final String KEY_UID              = "uid";
    public static final String KEY_CONTENT_URL      = "contentUrl";

    public static final String ACTION_OPEN_DETAIL   = "com.didi.driver.didiam.OPEN_FEED_DETAIL_PAGE";

    /**
     * Shared singleton returned by getInstance; it holds no state of its own.
     */
    public static DetailPage instance = new DetailPage();

    public static DetailPage getInstance() {
        return instance;
    }

    public void open(DetailPage.Params params) {
        // Null params launch nothing, since DetailActivity would finish at once without them.
        if (params == null) return;
        Router.build("/discovery/detailpage").putExtra("params", params).start(CFGlobalApplicationInitDelegate.getAppContext());
    }

    public void openFromItem(RpcNewsListInfo.ItemData data) {
        DetailPage.Params params = new DetailPage.Params();

        params.pagerId = data.id;
        params.tagId = data.tagId;
        params.userId = AmGateway.getInstance().getUid();
        params.iconUrl = data.tagIcon;
        params.tagName = data.tagTitle;

        params.isCared = data.tagCared;
        params.infoCount = data.infoCount;
        params.contentUrl = data.contentUrl;

        DetailPage.getInstance().open(params);
    }

    public void openUrl(String url) {
        openUrlOrVideo(url, false);
    }


    public  void openUrlOrVideo(String url, boolean isVideoPage) {
        // Blank or null URLs launch nothing; this path sends hybridModel and isVideoPage extras
        // rather than params.
        if (StringUtils.isBlank(url)) return;
        HybridModel.Builder builder = new HybridModel.Builder();
        builder.setUrl(url);
        Router.build("/discovery/detailpage").
                putExtra("hybridModel", builder.build())
                .putExtra("isVideoPage", isVideoPage)
                .start(CFGlobalApplicationInitDelegate.getAppContext());
    }

    /**
     * Serializable so it can travel as an Intent extra; tagId starts at -1, which DetailActivity
     * treats as missing and finishes.
     */
    public static class Params implements Serializable {
        public String pagerId;
        public int tagId = -1;
        public String tagName;
        public boolean isCared;
        public String userId;
        public String iconUrl;
        public int infoCount;
        public String contentUrl;

        @Override
        public String toString() {
            // infoCount and contentUrl are not included in this text.
            return "PAGE_ID = " + pagerId + " , tagId = "
                    + tagId + " , tagName = " +
                    tagName + " , isCared = " +
                    isCared + " , userId = " +
                    userId + " , iconUrl = " + iconUrl;
        }
    }


}
