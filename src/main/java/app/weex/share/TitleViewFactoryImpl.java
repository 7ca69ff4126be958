/*
 * Creates one title bar per activity, with empty back text and a back listener that finishes the
 * activity. It pairs the bar with a TitleOperateImpl bound to the same bar and activity, so later
 * page commands change this bar.
 */
package app.weex.share;

import android.app.Activity;

import com.didi.thanos.weex.manager.ThanosManager;
import com.didichuxing.cube.widget.BaseTitleBar;

public class TitleViewFactoryImpl implements ThanosManager.TitleViewFactory {

    public final ThanosContextImpl context;

    public TitleViewFactoryImpl(ThanosContextImpl context){
        this.context=context;
    }

    @Override
    public ThanosManager.TitleWrapper createFactory(Activity activity) {
        BaseTitleBar titleBar = new BaseTitleBar(activity);
        BackClickListener listener = new BackClickListener(this, activity);

        titleBar.setLeftBackListener(listener);
        titleBar.setBackText("");

        return new ThanosManager.TitleWrapper(titleBar,
        new TitleOperateImpl(this,titleBar,activity));
    }
}
