/*
 * Accepts only file names ending in ".dex", and keeps a reference to the DexOptService it was
 * built with.
 */
package app.lanvalio.download.dexopt;

import com.didi.sdk.onehotpatch.downloader.dexopt.DexOptService;

import java.io.File;
import java.io.FilenameFilter;

public class DexOptFileFilter implements FilenameFilter {
    public final DexOptService service;

    public DexOptFileFilter(DexOptService service) {
        this.service = service;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".dex");
    }

}
