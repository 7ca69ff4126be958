/*
 * Static, process-wide stack of active RouteHandler objects. pop removes the top handler and calls
 * its destroy, while clear drops every entry without calling destroy on any of them.
 */
package app.launcher.route;

import java.util.Iterator;
import java.util.Stack;

public class RouteStack {
    public static Stack<RouteHandler> stack = new Stack<>();

    public static void push(RouteHandler handler) {
        // contains relies on equals, which none of the shown handlers override, so the same object
        // is never pushed twice, though equal-looking distinct objects can be.
        if (!stack.contains(handler)) {
            stack.push(handler);
        }
    }

    public static boolean isEmpty() {
        return stack.empty();
    }

    public static Iterator<RouteHandler> iterator() {
        if (!stack.empty()) {
            return stack.iterator();
        }
        // Returns null rather than an empty iterator, so callers must check before iterating.
        return null;
    }

    public static RouteHandler peek() {
        if (!stack.empty()) {
            return stack.peek();
        }
        return null;
    }

    public static int size() {
        return stack.size();
    }

    public static void pop(boolean succ) {
        if (!stack.empty()) {
            RouteHandler remove = stack.pop();
            remove.destroy();
        }
    }

    public static void clear() {
        if (!stack.empty()) {
            stack.clear();
        }
    }
}
