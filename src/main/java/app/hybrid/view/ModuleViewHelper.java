package app.hybrid.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds the views a hybrid container hosts (its web view) in the layout it was given.
 */
public class ModuleViewHelper {

    public final View root;

    public ModuleViewHelper(View root) {
        this.root = root;
    }

    /** The first view of this class in the layout, depth first, or null. */
    public <T extends View> T find(Class<T> viewClass) {
        return find(root, viewClass);
    }

    private static <T extends View> T find(View view, Class<T> viewClass) {
        if (viewClass.isInstance(view)) {
            return viewClass.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), viewClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
