/* Stand-in for the safety SDK's base screen (outside code): a title bar with a back arrow over the
 * screen's own layout; parseIntent, then the layout, then initViews; back asks
 * onBackPressedIntercept first; showLoading / dismissLoading a plain progress dialog. */
package com.didi.safety.god.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public abstract class SafetyBaseAct extends FragmentActivity {

    private ProgressDialog loading;

    public abstract int getTitleRes();

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void parseIntent(Intent intent);

    /** true: the screen handled back itself. */
    public boolean onBackPressedIntercept() {
        return false;
    }

    /** The title bar's back arrow. */
    public void onBackClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText("<");
        float dp = getResources().getDisplayMetrics().density;
        back.setPadding(Math.round(32 * dp), Math.round(24 * dp), Math.round(32 * dp), Math.round(24 * dp));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });
        bar.addView(back);
        TextView title = new TextView(this);
        if (getTitleRes() != 0) {
            title.setText(getTitleRes());
        }
        bar.addView(title);
        root.addView(bar);
        getLayoutInflater().inflate(getLayoutId(), root, true);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initViews();
    }

    @Override
    public void onBackPressed() {
        if (!onBackPressedIntercept()) {
            super.onBackPressed();
        }
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
