/*
 * Finds every IApplicationDelegate service, orders the delegates by initPriority and calls
 * onCreate on each one with the application and the launch intent. init drives the flow. It stores
 * the intent first. sortDelegates then drains the service iterator into a list and sorts it, and
 * dispatchCreate walks the sorted result. The manager is one eagerly created static instance, and
 * launchIntent stays readable after init returns.
 */
package app.delegate2;

import android.app.Application;
import android.content.Intent;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;

import app.util5.ServiceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * IApplicationDelegate集合管理类
 */
public final class AppDelegateManager {

    public static AppDelegateManager instance = new AppDelegateManager();

    public Intent launchIntent;

    public static AppDelegateManager getInstance() {
        return instance;
    }

    public void init(Application application, Intent launchedIntent) {
        Iterator delegates = ServiceUtils.iterateServices(IApplicationDelegate.class);
        // The intent is stored before dispatch because dispatchCreate passes this field, not the
        // parameter, to each delegate's onCreate.
        this.launchIntent = launchedIntent;
        delegates = sortDelegates(delegates);
        dispatchCreate(delegates, application);
    }

    private void dispatchCreate(Iterator<IApplicationDelegate> iterator, Application app) {
        if (iterator != null && iterator.hasNext()) {
            IApplicationDelegate delegate = null;
            // A Throwable from one delegate is swallowed inside the loop, so the delegates after
            // it still get onCreate.
            while (iterator.hasNext()) {
                try {
                    delegate = iterator.next();
                    delegate.onCreate(app, launchIntent);
                } catch (Throwable throwable) {
                    // ignore delegate throw
                }
            }
        }
    }

    private Iterator<IApplicationDelegate> sortDelegates(Iterator<IApplicationDelegate> iterator) {
        List<IApplicationDelegate> delegates = new ArrayList<>();
        IApplicationDelegate delegate = null;
        while (iterator.hasNext()) {
            delegate = iterator.next();
            delegates.add(delegate);
        }
        // Collections.sort is stable, so delegates with equal priority keep the order the service
        // lookup returned them in. Priorities 5, -1 and 3 run as -1, 3, 5.
        Collections.sort(delegates, new PriorityComparator(this));
        return delegates.iterator();
    }

}
