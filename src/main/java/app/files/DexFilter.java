/*
 * Accepts only names ending in ".dex"; the directory argument is ignored.
 */
package app.files;

import java.io.File;
import java.io.FilenameFilter;

public final class DexFilter implements FilenameFilter {

    @Override
    public boolean accept(File file, String name) {
        return name.endsWith(".dex");
    }
}
