/*
 * Accepts only names ending in ".jar"; the directory argument is ignored.
 */
package app.files;

import java.io.File;
import java.io.FilenameFilter;

public final class JarFilter implements FilenameFilter {

    @Override
    public boolean accept(File file, String name) {
        return name.endsWith(".jar");
    }
}
