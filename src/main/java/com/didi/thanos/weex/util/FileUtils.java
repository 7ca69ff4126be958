/*
 * Reads and writes the bundle cache's files, with all text read and written as UTF-8.
 * readStreamAsBytes is the single reading loop the other readers build on, and it closes the
 * stream it is given. Folder removal is recursive: deleteDirectory empties a folder through
 * cleanDirectory, which calls deleteDirectory again for subfolders. Both stop with an IOException
 * at the first file that won't go. unzip checks each entry's canonical path against the target
 * folder before writing it.
 */
package com.didi.thanos.weex.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers of the bundle cache: read, write, copy, delete, and unzip a module (entries that
 * would land outside the target folder are refused).
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(String path) {
        // A null or empty path gives false before any File is made; a folder at the path also
        // gives false, since isFile needs a regular file.
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    public static byte[] readStreamAsBytes(InputStream in) throws IOException {
        // The try-with-resources closes the caller's stream here, so it can't be read again after
        // this returns.
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = s.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static String readStreamAsString(InputStream in) throws IOException {
        return new String(readStreamAsBytes(in), StandardCharsets.UTF_8);
    }

    public static byte[] readAsBytes(File file) throws IOException {
        // The FileInputStream opened here is closed by readStreamAsBytes.
        return readStreamAsBytes(new FileInputStream(file));
    }

    public static String readFile(File file) throws IOException {
        return new String(readAsBytes(file), StandardCharsets.UTF_8);
    }

    public static void write(String text, File file) throws IOException {
        File parent = file.getParentFile();
        // Missing parent folders are made first; an existing parent is fine, and only a failed
        // mkdirs throws.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can't make " + parent);
        }
        // FileOutputStream truncates an existing file, so its old text is replaced rather than
        // appended to.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Deletes what the folder holds; the folder stays. */
    public static void cleanDirectory(File dir) throws IOException {
        File[] children = dir.listFiles();
        // listFiles gives null when dir is not a folder or can't be listed; that is treated as
        // nothing to delete.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // This recursion with deleteDirectory empties a subfolder and then removes it.
                deleteDirectory(child);
            } else if (!child.delete()) {
                throw new IOException("can't delete " + child);
            }
        }
    }

    public static void deleteDirectory(File dir) throws IOException {
        if (dir == null || !dir.exists()) {
            return;
        }
        cleanDirectory(dir);
        if (!dir.delete()) {
            throw new IOException("can't delete " + dir);
        }
    }

    /** Copies the folder's files into another, over files of the same name. */
    public static void copyFiles(File fromDir, File toDir) throws IOException {
        if (!toDir.exists() && !toDir.mkdirs()) {
            throw new IOException("can't make " + toDir);
        }
        File[] children = fromDir.listFiles();
        // A fromDir that isn't a listable folder copies nothing, but toDir has still been made
        // above.
        if (children == null) {
            return;
        }
        for (File child : children) {
            File target = new File(toDir, child.getName());
            if (child.isDirectory()) {
                // Subfolders are copied recursively, so the tree is merged into toDir; files that
                // exist only in toDir are kept.
                copyFiles(child, target);
            } else {
                try (InputStream in = new FileInputStream(child); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
        }
    }

    public static boolean unzip(File zipFile, File toDir) throws IOException {
        // The trailing separator makes the prefix test exact: with toDir /a/b, the path /a/b/x
        // passes but /a/bc/x does not.
        String root = toDir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            boolean any = false;
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File target = new File(toDir, entry.getName());
                // An entry such as "../x" resolves outside root, and the whole unzip stops with
                // false; entries already written stay on disk.
                if (!target.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    return false;
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    // zip.read gives only the current entry's bytes and returns -1 at that entry's
                    // end.
                    for (int n; (n = zip.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                }
                any = true;
            }
            // This is also false for an archive with no entries or only folder entries; true means
            // at least one file was written.
            return any;
        }
    }
}
