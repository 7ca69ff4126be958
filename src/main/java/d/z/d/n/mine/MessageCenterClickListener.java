/*
 * Opens the message-centre web page through SchemeDispatcher, passing 100 and true. It starts from
 * whichever activity ActivityHolder reports as current, not from the fragment.
 */
package d.z.d.n.mine;

import android.view.View;

import com.garmetro.garvilix.my.MyFragment;

import d.e.e.c.context.ActivityHolder;
import app.scheme2.SchemeDispatcher;

public class MessageCenterClickListener implements View.OnClickListener {

    public final MyFragment fragment;

    public MessageCenterClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SchemeDispatcher.startActivityForUrl(ActivityHolder.getCurrentActivity(),
                "https://static.example/cf-terminal/carlife/fe-app-thanos/pages/message-center/index.html?_thanos=1",
                100, true);
    }

}
