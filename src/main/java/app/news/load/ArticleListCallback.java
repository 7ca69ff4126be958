/*
 * Turns an article-list response into news cards for one of the two car feeds and handles its
 * errors. onData maps qualifying articles to items, builds cards and passes them on with the
 * server's has_more flag. On error 1 while retrying is allowed, it clears the stored token and
 * reloads the same feed once with retrying off.
 */
package app.news.load;

import android.content.Context;

import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import com.didichuxing.didiam.bizdiscovery.toutiao.model.ArticleListRpcResult;
import com.didichuxing.didiam.bizdiscovery.toutiao.model.ToutTiaoArticle;

import app.config3.AmConfig;
import app.discovery.home.card.NewsCardFactory;
import app.discovery.rpc.TouTiaoResultCallback;
import app.news.model.NewsListResult;
import d.e.e.c.mvp.RequestCallbacks;

import java.util.ArrayList;
import java.util.List;

public class ArticleListCallback extends TouTiaoResultCallback<ArticleListRpcResult> {

 public final NewsService service;
 /**
  * NewsService passes the session id here and the feed name, "subv_car" or "answer_car", as type.
  */
 public final String category;
 public final RequestCallbacks.Callback callback;
 /**
  * True permits the single token-reset retry in notifyError; that reload passes false.
  */
 public final boolean refresh;
 public final String type;
 public final Context context;

 public ArticleListCallback(NewsService service, String category, RequestCallbacks.Callback callback, boolean refresh, String type, Context context) {
  this.service = service;
  this.category = category;
  this.callback = callback;
  this.refresh = refresh;
  this.type = type;
  this.context = context;
 }

 @Override
 public void onData(ArticleListRpcResult result) {
  super.onData(result);
  if (result != null) {
   List<RpcNewsListInfo.ItemData> itemDataList = new ArrayList<>();
   for (ToutTiaoArticle toutTiaoArticle : result.data) {
    // Articles with cover mode 0 or no cover images are dropped; of five articles with two in mode
    // 0, three items remain. If all are dropped, an empty card list still goes to onSuccess and
    // counts as an empty page.
    if (toutTiaoArticle.cover_mode != 0 && toutTiaoArticle.cover_image_list != null && toutTiaoArticle.cover_image_list.size() != 0) {
     RpcNewsListInfo.ItemData itemData = new RpcNewsListInfo.ItemData();
     itemData.title = toutTiaoArticle.title;
     // Cover modes 1, 2 and 3 map to templates 3, 2 and 1; any other nonzero mode leaves the
     // template unset.
     if (toutTiaoArticle.cover_mode == 1) {
      itemData.displayTemplate = 3;
     } else if (toutTiaoArticle.cover_mode == 2) {
      itemData.displayTemplate = 2;
     } else if (toutTiaoArticle.cover_mode == 3) {
      itemData.displayTemplate = 1;
     }
     itemData.votes = toutTiaoArticle.digg_count;
     itemData.url = toutTiaoArticle.url;
     itemData.picUrls = new ArrayList<>();
     itemData.video_duration = toutTiaoArticle.video_duration;
     itemData.clickCount = -1;
     for (ToutTiaoArticle.CoverImage image : toutTiaoArticle.cover_image_list) {
      itemData.picUrls.add(image.url);
     }
     itemDataList.add(itemData);
    }
   }
   ArrayList<NewsBaseCard> cards = NewsCardFactory.createCards(itemDataList, false, 0, 0, this.category);
   NewsListResult newsListResult = new NewsListResult();
   newsListResult.cards = cards;
   newsListResult.hasMore = result.has_more;
   this.callback.onSuccess(newsListResult);
   return;
  }
  // A null result is reported as error -1 instead of success.
  this.callback.onError(-1, new Exception("no data"));
 }

 @Override
 public void notifyError(int errno, Exception e) {
  super.notifyError(errno, e);
  // error 1 with retry allowed: drop the stored token and load once more without retry
  if (errno == 1 && this.refresh) {
   AmConfig.getInstance().remove("access_token");
   String str = this.type;
   int typeIndex = -1;
   int hashCode = str.hashCode();
   // Each branch needs both a hash match and an exact string match; a type matching neither gets
   // no reload and no onError call.
   if (hashCode != -2058965429) {
    if (hashCode == 959766483 && str.equals("answer_car")) {
     typeIndex = 1;
    }
   } else if (str.equals("subv_car")) {
    typeIndex = 0;
   }
   if (typeIndex == 0) {
    // With the token removed, this load first fetches a new token; passing false prevents a second
    // retry.
    this.service.loadSubvCar(this.context, this.callback, false, this.category);
   } else if (typeIndex == 1) {
    this.service.loadAnswerCar(this.context, this.callback, false, this.category);
   }
  } else {
   this.callback.onError(errno, e);
  }
 }

 @Override
 public void onFinish() {
  this.callback.onFinish();
 }
}
