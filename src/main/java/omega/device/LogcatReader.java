/*
 * Captures recent logcat output for the current process as one newline-joined string: it starts a
 * logcat child process, drains its error stream on a separate thread, and keeps the lines that
 * contain this process's id marker.
 */
package omega.device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogcatReader {


    /**
     * Default form, reading at most 100 lines.
     */
    public static String readLogcat() {
        return readLogcat(100);
    }

    public static String readLogcat(int lines) {
        int myPid = android.os.Process.myPid();

        String processId = null;

        if (myPid > 0) {
            // For pid 1234 the marker is "1234):", and each line is tested with contains; a pid of
            // 0 or less leaves it null, and then every line is kept.
            processId = Integer.toString(myPid) + "):";
        }

        List<String> commandLine = new ArrayList<>();

        commandLine.add("logcat");

        commandLine.addAll(Arrays.asList(new String[]{"", String.valueOf(lines), "", "time"}));

        StringBuilder builder = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);

            new Thread(new ProcessDrainer(process)).start();

            // The limit counts lines read, not lines kept, so filtering can return fewer than
            // lines entries; any failure returns what was gathered so far, possibly an empty
            // string.
            for (int i = 0; i < lines; i++) {
                String line = bufferedReader.readLine();

                if (line == null) {
                    break;
                } else if (processId == null || line.contains(processId)) {
                    builder.append(line);
                    builder.append("\n");
                }
            }
            bufferedReader.close();
        } catch (Throwable e) {
            //do nothing
        }
        return builder.toString();
    }

}
