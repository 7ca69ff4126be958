/*
 * Accepts regular files whose last-modified time lies more than maxAgeMillis before
 * TimeUtils.nowMillis(); null entries and directories never pass.
 */
package app.util5;

import java.io.File;
import java.io.FileFilter;

public final class OlderThanFilter implements FileFilter {
    public final long maxAgeMillis;

    public OlderThanFilter(long maxAgeMillis) {
        this.maxAgeMillis = maxAgeMillis;
    }

    @Override
    public boolean accept(File file) {
        // The check is strictly greater than, so a file exactly maxAgeMillis old is rejected.
        return file != null && file.isFile()
                && (TimeUtils.nowMillis() - file.lastModified() > maxAgeMillis);
    }
}
