/*
 * Process-wide registry that keeps dots for the same mark in step across screens. bindView wraps
 * each dot in a FloatingView and files it under the key that FloatingNewHelper.buildKey makes.
 * onMarkClicked stores the click and hides every dot filed under that key. A view leaves its list
 * when its dot detaches and returns on reattach. On return it is hidden if the mark's strategy now
 * reports it invisible, so a click on one screen also hides the dots restored on another.
 */
package d.e.e.c.floatingnew;

import android.view.View;

import com.didichuxing.didiam.foundation.floatingnew.FloatingNewMark;

import d.e.e.c.floatingnew.strategy.DisappearStrategy;
import d.e.e.c.floatingnew.strategy.DisappearStrategyFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * <pre>
 *      相同marked的View在各Activity之间隐藏逻辑是共通的
 *      Activity切换恢复时各mark状态也是跟随的 （点了一个后，其他的也不显示了）
 * </pre>
 */
public class FloatingNewManager {
    public static volatile FloatingNewManager instance;

    /**
     * Views grouped by storage key; a view leaves its list while its dot is detached from a window.
     */
    public Map<String, List<FloatingView>> marksByKey = new HashMap<>();

    /**
     * Double-checked locking on the volatile field creates a single manager lazily.
     */
    public static FloatingNewManager getInstance() {
        if (instance == null) {
            synchronized (FloatingNewManager.class) {
                if (instance == null) {
                    instance = new FloatingNewManager();
                }
            }
        }
        return instance;
    }

    /**
     * 当前页面显示白点，如按钮、菜单
     *
     * @param mark    标记
     * @param iconDot 白点view
     */
    public void bindView(FloatingNewMark mark, View iconDot) {
        bindView(mark, iconDot, iconDot);
    }

    /**
     * 当前页面显示白点，如banner
     *
     * @param mark       标记
     * @param iconDot    白点view
     * @param bannerView 点击后使白点消失的view
     */
    public void bindView(FloatingNewMark mark, View iconDot, View bannerView) {
        // Any null argument makes the call a no-op.
        if (mark == null || iconDot == null || bannerView == null) {
            return;
        }
        FloatingView marked = new FloatingView(mark, iconDot, bannerView);
        String key = FloatingNewHelper.buildKey(mark);
        // The view is filed at once, so a click before the first attach still reaches it; the
        // contains check in the attach callback stops it from being added twice.
        marksOf(key).add(marked);
        iconDot.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                List<FloatingView> list = marksOf(key);
                if (!list.contains(marked)) {
                    list.add(marked);
                    // A dot that was off-window when its mark was clicked is hidden here on its
                    // return.
                    if (!isMarkVisible(mark)) {
                        marked.hide();
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                List<FloatingView> list = marksByKey.get(key);
                if (list != null) {
                    list.remove(marked);
                    // Empty lists are dropped, so the map holds only keys that have bound views.
                    if (list.isEmpty()) {
                        marksByKey.remove(key);
                    }
                }
            }
        });
    }

    /** The views bound under key, a new empty list put in first when there is none. */
    private List<FloatingView> marksOf(String key) {
        List<FloatingView> marks = marksByKey.get(key);
        if (marks == null) {
            marks = new ArrayList<>();
            marksByKey.put(key, marks);
        }
        return marks;
    }

    public void onMarkClicked(FloatingNewMark mark) {
        FloatingNewHelper.markClicked(mark);
        String key = FloatingNewHelper.buildKey(mark);
        // Only views currently filed under the key are hidden; detached ones catch up when they
        // reattach.
        List<FloatingView> marks = marksByKey.get(key);
        if (marks == null) {
            return;
        }
        for (FloatingView v : marks) {
            v.hide();
        }
    }

    /**
     * 尝试点掉
     *
     * @param mark 标记
     * @return 成功？
     */
    public boolean tryDismiss(FloatingNewMark mark) {
        // The mark must be non-null, because the factory returns null for null. ShowAlwaysStrategy
        // refuses, so nothing is stored or hidden.
        boolean can = DisappearStrategyFactory.create(mark).canDismiss();
        if (can) {
            getInstance().onMarkClicked(mark);
        }
        return can;
    }

    /**
     * 当前页面需要显示白点?
     *
     * @param mark 标记
     * @return 显示？
     */
    public boolean isMarkVisible(FloatingNewMark mark) {
        // A null mark counts as not visible.
        if (mark == null) {
            return false;
        }
        DisappearStrategy strategy = DisappearStrategyFactory.create(mark);
        return strategy.isVisible();
    }
}
