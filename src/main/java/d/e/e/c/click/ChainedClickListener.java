/*
 * Wraps an existing click listener so optional listeners run around it: onClick calls
 * beforeListener, then baseListener, then afterListener, skipping any that are null. All three are
 * public fields, so they can be swapped at any time, including after the wrapper is installed.
 */
package d.e.e.c.click;

import android.view.View;

/**
 * 监听器代理
 */
public class ChainedClickListener implements View.OnClickListener {
    public View.OnClickListener beforeListener;
    public View.OnClickListener afterListener;
    public View.OnClickListener baseListener;   // 原有的监听器

    public ChainedClickListener(View.OnClickListener baseListener) {
        this.baseListener = baseListener;
    }

    public void setAfterListener(View.OnClickListener afterListener) {
        this.afterListener = afterListener;
    }

    public void setBeforeListener(View.OnClickListener beforeListener) {
        this.beforeListener = beforeListener;
    }

    @Override
    public void onClick(View v) {
        if (beforeListener != null) {
            beforeListener.onClick(v);
        }
        if (baseListener != null) {
            baseListener.onClick(v);
        }
        if (afterListener != null) {
            afterListener.onClick(v);
        }
    }
}
