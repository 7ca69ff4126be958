/*
 * Accepts dex files whose names start with "classes", such as classes.dex or classes2.dex, and
 * rejects other .dex names.
 */
package app.lanvalio.install.filter;

import java.io.File;
import java.io.FilenameFilter;

public final class ClassesDexFilter implements FilenameFilter {

    @Override
    public boolean accept(final File dir, final String name) {
        return name.endsWith(".dex") && name.startsWith("classes");
    }

}
