/*
 * Sorts AutoRegister annotations so that higher priority() values come first.
 */
package app.account;

import com.didi.sdk.data.NimbleLoader;

import app.factories.annotation.AutoRegister;

import java.util.Comparator;

/**
 * Orders by descending priority.
 */
public class PriorityComparator implements Comparator<AutoRegister> {

    public final NimbleLoader loader;

    public PriorityComparator(NimbleLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(AutoRegister o1, AutoRegister o2) {

        // Example: priorities 5 and 2 give -1, so 5 sorts ahead of 2, and equal priorities compare
        // as 0.
        if (o1.priority() > o2.priority()) {
            return -1;
        } else if (o1.priority() < o2.priority()) {
            return 1;
        }
        return 0;
    }
}
