/*
 * Click handler for a notice bar entry that routes to the notice's URL, requiring login when
 * needLogin is set; it sends no tracking event.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import com.gardenor.card.framework.cardimpl.FeedCarsCard;
import com.gardenor.card.framework.cardimpl.NoticeBarAdapter;

public class NoticeItemClickListener
  implements View.OnClickListener
{
  public final NoticeBarAdapter adapter;
  public final FeedCarsCard.RpcNoticeInfo.NoticeItem notice;
  
  public NoticeItemClickListener(NoticeBarAdapter paramNoticeBarAdapter, FeedCarsCard.RpcNoticeInfo.NoticeItem paramNoticeItem)
  {
    this.adapter = paramNoticeBarAdapter;
    this.notice = paramNoticeItem;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The URL and login flag are read at click time from the held notice.
    ServiceRegistry.getRouter().navigate(this.notice.url).withLogin(this.notice.needLogin).go();
  }
}
