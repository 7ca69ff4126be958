/*
 * Web view with both scrollbars turned off that reports each scroll change to a single listener as
 * bottom, top or in between. Every constructor calls initView. onMeasure lets the view grow to its
 * content height instead of the parent's height. Without a listener, scroll changes go only to the
 * superclass.
 */
package com.didichuxing.didiam.bizdiscovery.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.onehybrid.container.FusionWebView;

public class AmFusionWebView extends FusionWebView {

    public OnScrollChangeListener listener;

    public AmFusionWebView(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);


    }

    public AmFusionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AmFusionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 keeps the size inside the 30 bits a MeasureSpec has for size, and
        // AT_MOST lets the view take as much height as its content needs.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if( null == listener ){
            return;
        }
        // Scaled content height is compared with the visible bottom, with 1 pixel of tolerance.
        // For example, content 1000 at scale 2 gives 2000; height 800 plus scrollY 1200 also gives
        // 2000, so this counts as bottom. Bottom is tested first, so a page shorter than the view
        // at scrollY 0 reports bottom, not top.
        if (Math.abs( getContentHeight()*getScale() - (getHeight() + getScrollY())) <= 1) {
            listener.onScrollBottom(l, t, oldl, oldt);
        } else if(getScrollY() == 0){
            listener.onScrollTop(l, t, oldl, oldt);
        }else {
            listener.onScrolling(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener){
        this.listener = listener;
    }

    public interface OnScrollChangeListener {

        void onScrolling(int l, int t, int oldl, int oldt);

        void onScrollTop(int l, int t, int oldl, int oldt);

        void onScrollBottom(int l, int t, int oldl, int oldt);
    }

}
