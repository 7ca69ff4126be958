/* Stand-in for the log SDK's file writer (outside code): the messages that XJLog sends it by code
 * (1 flush, 2 a line to a log file, 3 a line to the sign-in log, 4 rename a log file), carried out
 * on the app's files/logs folder. Lines are kept per file and written out on a flush, a rename or
 * when a file's lines pass 8 KB. */
package app.cube.base.log;

import android.content.Context;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadCallbackImpl {

    static final int LIMIT = 8 * 1024;
    static final Map<String, StringBuilder> PENDING = new LinkedHashMap<>();

    /** The folder the log files are written to: files/logs of the app. */
    public static File logDir() {
        Context app = BaseApplicationDelegate.getInstance().getTheApp();
        File dir = new File(app.getFilesDir(), "logs");
        dir.mkdirs();
        return dir;
    }

    static String fileName(Object name) {
        return name == null || String.valueOf(name).isEmpty() ? "log" : String.valueOf(name);
    }

    static synchronized void handle(int code, Map<String, Object> values) {
        switch (code) {
            case 1:
                for (String name : PENDING.keySet().toArray(new String[0])) {
                    write(name);
                }
                break;
            case 2:
            case 3:
                String name = fileName(values.get("fileName"));
                StringBuilder lines = PENDING.get(name);
                if (lines == null) {
                    lines = new StringBuilder();
                    PENDING.put(name, lines);
                }
                lines.append(values.get("log")).append('\n');
                if (lines.length() > LIMIT) {
                    write(name);
                }
                break;
            case 4:
                String from = fileName(values.get("originalFileName"));
                write(from);
                File old = new File(logDir(), from);
                if (old.exists()) {
                    old.renameTo(new File(logDir(), fileName(values.get("newFileName"))));
                }
                break;
            default:
                break;
        }
    }

    static void write(String name) {
        StringBuilder lines = PENDING.remove(name);
        if (lines == null || lines.length() == 0) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(logDir(), name), true)) {
            out.write(lines.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            android.util.Log.w("cube-log", "can't write log file " + name, e);
        }
    }

    public static class Builder {
        final int code;
        final Map<String, Object> values = new HashMap<>();

        public Builder(int code) {
            this.code = code;
        }

        public Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public void send() {
            handle(code, values);
        }
    }
}
