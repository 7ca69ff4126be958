// Stand-in for the face SDK's appeal result screen (outside code): it shows why the server refused
// the appeal (its message and the fields to fix), with the app's handlers on its buttons (app/pair):
// a refused appeal (status 2) can be filed again (the photo screen under it stays) or given up,
// another status is acknowledged. Giving up, or leaving, ends the appeal unfinished, acknowledging
// ends it finished, with the status on the face event bus.
package com.didichuxing.diface.appeal.internal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.diface.act.DFBaseAct;

import app.pair.AppealPassClickListener;
import app.pair.AppealRejectClickListener;
import app.pair.AppealRetryClickListener;
import app.pair.AppealStatus;
import sdk.face.base.util.EventBus2;

public class AppealResultAct extends DFBaseAct {
    public static final String KEY_STATUS = "status";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_HIGHLIGHTS = "highlight_keys";

    public static void start(Activity act, int status, String msg, String[] highlightKeys) {
        Intent intent = new Intent(act, AppealResultAct.class);
        intent.putExtra(KEY_STATUS, status);
        intent.putExtra(KEY_MESSAGE, msg);
        intent.putExtra(KEY_HIGHLIGHTS, highlightKeys);
        act.startActivity(intent);
    }

    @Override
    public void initView() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText(getIntent().getStringExtra(KEY_MESSAGE));
        box.addView(message);
        String[] keys = getIntent().getStringArrayExtra(KEY_HIGHLIGHTS);
        if (keys != null && keys.length > 0) {
            TextView fields = new TextView(this);
            fields.setText(TextUtils.join(", ", keys));
            box.addView(fields);
        }
        if (status() == AppealStatus.STATUS_TWO) {
            box.addView(button("重试", new AppealRetryClickListener(this)));
            box.addView(button("退出", new AppealRejectClickListener(this)));
        } else {
            box.addView(button("确定", new AppealPassClickListener(this)));
        }
        setContent(box);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private int status() {
        return getIntent().getIntExtra(KEY_STATUS, AppealStatus.STATUS_TWO);
    }

    /** Ends the appeal, finished or not, with this screen's status. */
    public static void handleResult(AppealResultAct act, boolean finished) {
        EventBus2.post(new AppealStatus(finished, act.status()));
        act.finish();
    }

    /** Back to the photo screen under this one, to file the appeal again. */
    public static void retry(AppealResultAct act) {
        act.finish();
    }

    @Override
    public void onBackClick() {
        handleResult(this, false);
    }
}
