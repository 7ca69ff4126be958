package app.util5;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class CollectionUtils {
    // Drops from c2 what c1 already holds (or c2's own duplicates when c1 is empty), then appends c2 to c1
    public static <R, T extends Collection<R>> T mergeUnique(T c1, T c2) {
        // With a null argument or an empty c2, c2 is returned untouched and c1 is not changed.
        if (c1 == null || c2 == null || c2.size() == 0) {
            return c2;
        }
        // Example: c1=[1,2], c2=[2,3] leaves c2=[3] and c1=[1,2,3]. Duplicates inside c2 itself
        // are kept in this branch.
        if (c1.size() != 0) {
            HashSet<R> existing = new HashSet<>(c1);
            Iterator<R> it = c2.iterator();
            while (it.hasNext()) {
                if (existing.contains(it.next())) {
                    it.remove();
                }
            }
            c1.addAll(c2);
            return c2;
        }
        // First-occurrence order is kept. For example, [3,1,3] becomes [3,1].
        LinkedHashSet<R> unique = new LinkedHashSet<>(c2);
        c2.clear();
        c2.addAll(unique);
        c1.addAll(c2);
        return c2;
    }
}
