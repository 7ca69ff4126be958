/*
 * Accepts only non-null entries that are regular files, so listings that use it leave out
 * directories.
 */
package app.util5;

import java.io.File;
import java.io.FileFilter;

public final class FilesOnlyFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file != null && file.isFile();
    }
}
