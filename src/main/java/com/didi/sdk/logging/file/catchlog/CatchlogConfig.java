package com.didi.sdk.logging.file.catchlog;

import java.io.File;

/** Where the catch-log uploads go (the log and tree addresses) and which folders they read. */
public class CatchlogConfig {
    public final String uploadUrl;
    public final String treeUrl;
    public final File logDir;
    public final File filesDir;

    public CatchlogConfig(String uploadUrl, String treeUrl, File logDir, File filesDir) {
        this.uploadUrl = uploadUrl;
        this.treeUrl = treeUrl;
        this.logDir = logDir;
        this.filesDir = filesDir;
    }
}
