/*
 * Accepts any file whose name ends in ".dex", judged by the name alone.
 */
package app.lanvalio.install.filter;

import java.io.File;
import java.io.FileFilter;

public final class DexFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.getName().endsWith(".dex");
    }
}
