/*
 * Computes CPU usage percentages from kernel counters under /proc by comparing each reading with
 * the one kept from the previous call, so each rate covers the time since the last call.
 * sampleSystemCpuRate reads the whole-CPU counters from /proc/stat. sampleProcessCpuRate sets a
 * process's utime plus stime against the sum of all /proc/stat CPU fields. Both methods divide
 * through safeDivide and clamp the result to 0–100. All state is static and shared by every caller
 * and instance. readTopOutput stands apart and captures one run of the shell top command.
 */
package app.perf.sampler.cpu;

import android.text.TextUtils;

import app.quality.core.util.CacheEntryFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigDecimal;

public class CpuSampler {
    /**
     * The last* fields hold the counters from the previous call, and each new rate is measured
     * against them.
     */
    public static double systemJiffies;
    public static double processJiffies;
    public static double processCpuRate;
    public static double lastSystemJiffies;
    public static double lastProcessJiffies;
    public static double lastTotalJiffies = 0.0;
    public static double lastIdleJiffies = 0.0;
    /**
     * Stays true until the first sampleSystemCpuRate call, which only records a baseline and
     * returns 0; nothing here sets it back.
     */
    public static boolean firstSample = true;

    /**
     * Because the counters are static, building an instance resets the process-rate baselines for
     * every caller; the system-rate fields are left alone.
     */
    public CpuSampler() {
        this.resetCounters();
    }

    public static synchronized String readTopOutput() {
        StringBuilder stringBuilder = new StringBuilder();
        Process topProcess = null;
        BufferedReader bufferedReader = null;

        try {
            topProcess = Runtime.getRuntime().exec("top -m 10 -t -s cpu -n 1");
            InputStream inputStream = topProcess.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            while((line = bufferedReader.readLine()) != null) {
                // Blank lines are dropped, and so is any line containing "top" anywhere in it; the
                // kept lines are joined with CRLF, and an exception returns whatever was collected
                // up to that point.
                if (!TextUtils.isEmpty(line) && !line.contains("top")) {
                    stringBuilder.append(line);
                    stringBuilder.append("\r\n");
                }
            }

            if (inputStream != null) {
                bufferedReader.close();
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CacheEntryFactory.closeQuietly(bufferedReader);
            if (topProcess != null) {
                // The child process is destroyed in finally, so it is ended even when reading
                // fails.
                topProcess.destroy();
            }
        }

        return stringBuilder.toString();
    }

    public static double sampleSystemCpuRate() {
        double cpuRate = 0.0;
        RandomAccessFile statFile = null;

        if (firstSample) {
            firstSample = false;

            // 首次采样只记录基准值
            try {
                statFile = new RandomAccessFile("/proc/stat", "r");
                // The first line looks like "cpu  user nice system idle iowait irq softirq …", and
                // the double space puts an empty token at index 1, so user is at index 2 and idle
                // at index 5.
                String[] statTokens = statFile.readLine().split(" ");

                lastIdleJiffies = Double.parseDouble(statTokens[5]);
                // Busy time is user+nice+system+iowait+softirq+irq, and idle is kept apart.
                lastTotalJiffies = Double.parseDouble(statTokens[2]) + Double.parseDouble(statTokens[3]) + Double.parseDouble(statTokens[4]) + Double.parseDouble(statTokens[6]) + Double.parseDouble(statTokens[8]) + Double.parseDouble(statTokens[7]);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                CacheEntryFactory.closeQuietly(statFile);
            }
        } else {
            try {
                statFile = new RandomAccessFile("/proc/stat", "r");
                String[] statTokens = statFile.readLine().split(" ");

                double idleJiffies = Double.parseDouble(statTokens[5]);
                double currentTotalJiffies = Double.parseDouble(statTokens[2]) + Double.parseDouble(statTokens[3]) + Double.parseDouble(statTokens[4]) + Double.parseDouble(statTokens[6]) + Double.parseDouble(statTokens[8]) + Double.parseDouble(statTokens[7]);
                double totalSample = currentTotalJiffies + idleJiffies;

                if (0.0 != totalSample - (lastTotalJiffies + lastIdleJiffies)) {
                    // Rate = Δbusy×100 / Δ(busy+idle); for example, busy going 1000→1100 and idle
                    // 3000→3300 gives 100×100/400 = 25.00. When both readings have the same total,
                    // the division is skipped and 0 is returned.
                    cpuRate = safeDivide((currentTotalJiffies - lastTotalJiffies) * 100.0, totalSample - (lastTotalJiffies + lastIdleJiffies), 2);
                    if (cpuRate < 0.0) {
                        cpuRate = 0.0;
                    } else if (cpuRate > 100.0) {
                        cpuRate = 100.0;
                    }
                }

                // Baselines move forward only when the line parsed, so after a failed read the
                // next rate covers the longer interval.
                lastTotalJiffies = currentTotalJiffies;
                lastIdleJiffies = idleJiffies;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CacheEntryFactory.closeQuietly(statFile);
            }
        }

        return cpuRate;
    }

    public static double safeDivide(double dividend, double divisor, int scale) {
        BigDecimal dDividend = new BigDecimal(Double.toString(dividend));
        BigDecimal dDivisor = new BigDecimal(Double.toString(divisor));

        double safeValue = 0.0;
        try {
            // Double.toString gives the exact decimal text, and ROUND_DOWN truncates toward zero
            // at the given scale, so 33.3333 becomes 33.33; dividing by zero throws, which is
            // caught, and 0 is returned.
            safeValue = dDividend.divide(dDivisor, scale, BigDecimal.ROUND_DOWN).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return safeValue;
    }

    public static double sampleProcessCpuRate(int pid) {
        double cpuRate = 0.0;

        try {
            if (pid >= 0) {
                String[] processStat = readProcessStat(pid);
                if (processStat != null) {
                    // If the stat file could not be read, the entries are null, parsing throws,
                    // and the outer catch returns 0 without changing any baseline.
                    processJiffies = Double.parseDouble(processStat[1]) + Double.parseDouble(processStat[2]);
                }

                String[] systemStat = readSystemStat();
                if (systemStat != null) {
                    systemJiffies = 0.0;

                    // Starts at 2 to skip the "cpu" label and the empty token, then sums every
                    // remaining field the kernel lists; null entries from an unreadable file are
                    // skipped, which leaves the total at 0.
                    for(int i = 2; i < systemStat.length; ++i) {
                        if (systemStat[i] != null) {
                            systemJiffies += Double.parseDouble(systemStat[i]);
                        }
                    }
                }

                // Right after a reset, lastSystemJiffies is 0, so the first rate measures the
                // process's share of all CPU time since the counters began rather than a recent
                // interval.
                if (systemJiffies - lastSystemJiffies != 0.0) {
                    cpuRate = safeDivide((processJiffies - lastProcessJiffies) * 100.0, systemJiffies - lastSystemJiffies, 2);
                    if (cpuRate < 0.0) {
                        cpuRate = 0.0;
                    } else if (cpuRate > 100.0) {
                        cpuRate = 100.0;
                    }
                }

                lastProcessJiffies = processJiffies;
                lastSystemJiffies = systemJiffies;
            }

            // Stores the raw utime+stime total and not a percentage, so getProcessCpuRate returns
            // that total cut to a long.
            processCpuRate = processJiffies;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cpuRate;
    }

    public static long getProcessCpuRate() {
        return (long) processCpuRate;
    }

    private void resetCounters() {
        lastProcessJiffies = 0.0;
        processJiffies = 0.0;
        lastSystemJiffies = 0.0;
        systemJiffies = 0.0;
    }

    /**
     * Returns {comm, utime, stime}, taken from space-split tokens 1, 13 and 14 of the first line;
     * the array stays all null if the file is missing, unreadable or fails to parse.
     */
    public static String[] readProcessStat(int pid) {
        String filePath = "/proc/" + pid + "/stat";
        String[] tokens = new String[3];

        File statFile = new File(filePath);
        if (statFile.exists() && statFile.canRead()) {
            BufferedReader reader = null;

            try {
                FileReader fileReader = new FileReader(statFile);
                reader = new BufferedReader(fileReader, 8192);

                String line;
                while((line = reader.readLine()) != null) {
                    // 进程名、utime、stime
                    String[] parts = line.split(" ");
                    tokens[0] = parts[1];
                    tokens[1] = parts[13];
                    tokens[2] = parts[14];
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            CacheEntryFactory.closeQuietly(reader);
        }

        return tokens;
    }

    /**
     * Returns the space-split tokens of the first line of /proc/stat, or an array of seven nulls
     * when the file cannot be read.
     */
    public static String[] readSystemStat() {
        String filePath = "/proc/stat";
        String[] tokens = new String[7];

        File statFile = new File(filePath);
        if (statFile.exists() && statFile.canRead()) {
            BufferedReader reader = null;

            try {
                FileReader fileReader = new FileReader(statFile);
                reader = new BufferedReader(fileReader, 8192);

                String line;
                while((line = reader.readLine()) != null) {
                    tokens = line.split(" ");
                    break;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CacheEntryFactory.closeQuietly(reader);
        }

        return tokens;
    }
}
