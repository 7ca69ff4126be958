/*
 * Reads files, readers and streams fully into byte arrays or strings, writes streams and byte
 * arrays to file paths, and prunes cache directories. All reads go through the two copy loops,
 * which use 8 KB buffers. Overloads that open a stream themselves also close it in finally.
 * clearExpired works on one directory level: it first calls purgeExpired, then deletes children
 * older than maxAgeMillis, then renames children larger than 5120 KB aside with a -1.txt suffix.
 */
package app.util5;

import android.net.Uri;

import androidx.annotation.NonNull;

import net.web.http.io.StreamUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public abstract class IoUtils {


    public static byte[] readBytes(String path) throws IOException {
        return readBytes(new File(path));
    }

    public static byte[] readBytes(File file) throws IOException {
        // Opened here, so it is closed here; readBytes(InputStream) itself leaves the stream it is
        // given open.
        InputStream is = new FileInputStream(file);
        try {
            return readBytes(is);
        } finally {
            closeQuietly(is);
        }
    }

    public static String readText(File file) throws IOException {
        // FileReader decodes the file with the platform default charset.
        Reader reader = new FileReader(file);
        try {
            return readText(reader);
        } finally {
            closeQuietly(reader);
        }
    }

    /**
     * Reads until end of stream, holding everything in memory. The caller still owns is and must
     * close it; closing a ByteArrayOutputStream has no effect.
     */
    public static byte[] readBytes(InputStream is) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        try {
            copy(is, output);
            return output.toByteArray();
        } finally {
            closeQuietly(output);
        }
    }

    public static String readText(String path) throws IOException {
        return readText(new File(path));
    }

    /**
     * Lists the regular files in cacheDir that are older than maxAgeMillis, and uses the list only
     * to decide whether to call indexSizesInKb; no file is deleted here. Returns at once for null
     * or non-directory input.
     */
    public static void purgeExpired(File cacheDir, long maxAgeMillis) {
        if (cacheDir == null || !cacheDir.isDirectory()) {
            return;
        }
        File[] files = cacheDir.listFiles(new OlderThanFilter(maxAgeMillis));
        if (files != null && files.length > 0) {
            indexSizesInKb(cacheDir);
        }
    }

    /**
     * The caller still owns reader and must close it; closing a StringWriter has no effect.
     */
    public static String readText(Reader reader) throws IOException {
        StringWriter out = new StringWriter();
        try {
            copy(reader, out);
            return out.toString();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Returns the number of chars copied and neither closes nor flushes either side. The count is
     * a long, so inputs longer than the int range are counted correctly.
     */
    public static long copy(Reader in, Writer out) throws IOException {
        char[] buffer = new char[8192];
        long count = 0, n;
        while (-1 != (n = in.read(buffer))) {
            count += n;
            out.write(buffer, 0, (int) n);
        }
        return count;
    }

    /**
     * The flush in finally runs even when a read or write throws, which pushes out bytes already
     * written. If flush also throws, its exception replaces the original one.
     */
    public static long copy(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[8192];
        long count = 0;
        try {
            int read;
            while ((read = is.read(buffer)) != -1) {
                count += read;
                os.write(buffer, 0, read);
            }
            return count;
        } finally {
            os.flush();
        }
    }

    /**
     * Swallows only IOException; a RuntimeException thrown by close still propagates.
     */
    public static final void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns false for a null or empty path, for a null stream, or when opening or copying
     * throws. The FileOutputStream is closed in finally on every path.
     */
    public static boolean writeStream(String path, InputStream in) {
        if (path == null || path.length() <= 0 || in == null) {
            return false;
        }
        try {
            FileOutputStream fos = new FileOutputStream(path);
            try {
                StreamUtil.copy(in, fos);
            } finally {
                StreamUtil.closeQuietly(fos);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Treats only uri.getPath() as a file-system path. IOExceptions are printed and swallowed, so
     * the caller gets no signal that the write failed.
     */
    public static void writeBytes(Uri uri, byte[] b) {
        String path = uri.getPath();
        try {
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(path));
            try {
                out.write(b);
                out.flush();
                out.close();
            } finally {
                // Covers the path where write or flush throws before the explicit close is
                // reached.
                closeQuietly(out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void clearExpired(File root, long maxAgeMillis) {
        //默认清除过期的缓存目录文件
        if (root == null || !root.exists()) {
            return;
        }

        // A file root is deleted, but the method carries on. purgeExpired returns at once for a
        // non-directory, and listFiles on that path gives null, which ends the call.
        if (root.isFile()) {
            root.delete();
        }

        purgeExpired(root, maxAgeMillis);

        File[] files = root.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        // Only direct children are checked; subdirectories are skipped, not descended into.
        for (File item : files) {
            if (item.isDirectory()) {
                continue;
            }
            //time exceed ,delete it
            if (TimeUtils.nowMillis() - item.lastModified() > maxAgeMillis) {
                item.delete();
            }
            // files over 5 MB are moved aside under a "-1.txt" suffix
            String itemAbsolutePath = item.getAbsolutePath();
            // A child deleted just above now reports a length of 0, so it never takes the size
            // branch.
            long sizeInKb = item.length() / 1024;
            // The suffix check keeps a file that was already moved from being moved again. For
            // example, a 6000 KB log.txt becomes log.txt-1.txt and is skipped on the next pass.
            // Because of integer division, 5120 KB plus 1023 bytes still counts as 5120 and is not
            // moved.
            if (sizeInKb > 5120 && !itemAbsolutePath.endsWith("-1.txt")) {
                String errorPath = itemAbsolutePath + "-1.txt";
                File errorFile = new File(errorPath);
                // An earlier moved copy is removed first, so the target name is free before
                // renameTo.
                if (errorFile.exists() && errorFile.isFile()) {
                    errorFile.delete();
                }
                if (item.exists()) {
                    item.renameTo(errorFile);
                }
            }
        }
    }

    // Builds a name-to-size map of the files in cacheDir; the map is not used further.
    public static void indexSizesInKb(@NonNull File cacheDir) {
        File[] files = cacheDir.listFiles(new FilesOnlyFilter());
        if (files == null) {
            return;
        }
        Map<String, Long> cacheInfos = new HashMap<>();
        for (File item : files) {
            if (item == null || item.isDirectory()) {
                continue;
            }

            // Sizes are truncated to whole KB, so any file under 1024 bytes maps to 0.
            long sizeInKb = item.length() / 1024;
            cacheInfos.put(item.getName(), sizeInKb);
        }
    }
}
