/*
 * Maps tab ids "553" and "554" to the same mixed fragment class name; any other id returns null,
 * since the map lookup has no fallback.
 */
package home.tab;

import java.util.HashMap;
import java.util.Map;

public class MixedTabProvider implements FragmentResolver {

    public Map<String, String> fragments = new HashMap<>();

    public MixedTabProvider() {

        fragments.put("553", "com.garmetro.garvilix.home.fragment.MixedFragment");
        fragments.put("554", "com.garmetro.garvilix.home.fragment.MixedFragment");
    }

    @Override
    public String resolveFragment(String tagIds) {

        return fragments.get(tagIds);
    }
}
