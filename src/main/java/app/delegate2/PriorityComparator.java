/*
 * Orders delegates by ascending initPriority, so a delegate with priority -1 comes before one with
 * 3. Equal priorities compare as 0 and keep their relative order.
 */
package app.delegate2;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;

import java.util.Comparator;

/**
 * 设定IApplicationDelegate列表的初始化顺序
 */
public class PriorityComparator implements Comparator<IApplicationDelegate> {

    public final AppDelegateManager manager;

    public PriorityComparator(AppDelegateManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(IApplicationDelegate lhs, IApplicationDelegate rhs) {
        return lhs.initPriority() - rhs.initPriority();
    }
}
