/*
 * Preference filter that accepts a module entry when the moduleType int stored under the key built
 * from code and version equals the configured type.
 */
package app.module.manager;

import android.content.SharedPreferences;

public class ModuleTypeFilter implements ModulePrefs.PrefFilter {

    public final int moduleType;
    public final ModulePrefs prefs;

    public ModuleTypeFilter(ModulePrefs prefs, int moduleType) {
        this.prefs = prefs;
        this.moduleType = moduleType;
    }

    @Override
    public boolean matches(SharedPreferences p, String moduleCode, String version) {
        String key = ModulePrefs.buildKey(moduleCode, version , "moduleType");
        // A missing key reads as -1, so only a filter built with type -1 matches it.
        int type = p.getInt(key, -1);
        return moduleType == type;
    }
}
