/*
 * A name-only filter for FileUtils2 that accepts names ending in ".dex"; the match is case
 * sensitive.
 */
package app.lanvalio.install.filter;

import app.lanvalio.files.util.FileUtils2.FileNameFilter;

public final class DexNameFilter implements FileNameFilter {

    @Override
    public boolean filter(String name) {
        return name.endsWith(".dex");
    }

}
