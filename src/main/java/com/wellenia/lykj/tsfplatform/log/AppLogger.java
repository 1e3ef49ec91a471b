/*
 * Routes log messages to logcat and to a per-day text file, and tags each one with the calling
 * source file, method and line. Each public level method first checks that at least one output is
 * enabled. It then captures its caller from a fresh stack trace into static fields and hands the
 * prefixed message to printToLogcat and writeToFile. printToLogcat writes only when debugEnabled
 * is true; writeToFile writes only when fileEnabled is true and a context has been stored by
 * setup. The level methods are synchronized on the class because the caller fields are shared
 * between the capture and the two writes; setup is not synchronized.
 */
package com.wellenia.lykj.tsfplatform.log;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

public final class AppLogger {

    /**
     * Together with fileEnabled, this decides whether a level method does any work; printToLogcat
     * additionally requires this flag alone.
     */
    private static boolean debugEnabled;
    /**
     * Set by setup; writeToFile also needs a non-null context, so true without a context still
     * captures callers but writes no file.
     */
    private static boolean fileEnabled = false;

    /**
     * Kept in a static field for the life of the process and used to resolve the log file path
     * again on every write.
     */
    private static Context context;
    /**
     * Caller details filled by captureCaller, read by withCaller and passed on as the tag; every
     * level method shares them, hence the synchronized methods.
     */
    private static String methodName;
    private static int lineNumber;
    private static String fileName;

    public static synchronized void verbose(String msg) {
        if (!(debugEnabled || fileEnabled)) {
            return;
        }
        captureCaller(new Throwable().getStackTrace());
        printToLogcat(Log.VERBOSE, fileName, withCaller(msg), null);
        writeToFile(Log.VERBOSE, fileName, withCaller(msg), null);
    }

    public static synchronized void debug(String msg) {
        if (!(debugEnabled || fileEnabled)) {
            return;
        }
        captureCaller(new Throwable().getStackTrace());
        printToLogcat(Log.DEBUG, fileName, withCaller(msg), null);
        writeToFile(Log.DEBUG, fileName, withCaller(msg), null);
    }

    public static synchronized void info(String msg) {
        if (!(debugEnabled || fileEnabled)) {
            return;
        }
        captureCaller(new Throwable().getStackTrace());
        printToLogcat(Log.INFO, fileName, withCaller(msg), null);
        writeToFile(Log.INFO, fileName, withCaller(msg), null);
    }

    public static synchronized void warn(String msg) {
        if (!(debugEnabled || fileEnabled)) {
            return;
        }
        captureCaller(new Throwable().getStackTrace());
        printToLogcat(Log.WARN, fileName, withCaller(msg), null);
        writeToFile(Log.WARN, fileName, withCaller(msg), null);
    }

    public static synchronized void error(String msg) {
        if (!(debugEnabled || fileEnabled)) {
            return;
        }
        captureCaller(new Throwable().getStackTrace());
        printToLogcat(Log.ERROR, fileName, withCaller(msg), null);
        writeToFile(Log.ERROR, fileName, withCaller(msg), null);
    }

    /**
     * Same flow as warn(String), but the throwable's stack trace is appended both in logcat and in
     * the file.
     */
    public static synchronized void warn(String msg, Throwable e) {
        if (!(debugEnabled || fileEnabled)) {
            return;
        }
        captureCaller(new Throwable().getStackTrace());
        printToLogcat(Log.WARN, fileName, withCaller(msg), e);
        writeToFile(Log.WARN, fileName, withCaller(msg), e);
    }

    public static synchronized void error(String msg, Throwable e) {
        if (!(debugEnabled || fileEnabled)) {
            return;
        }
        captureCaller(new Throwable().getStackTrace());
        printToLogcat(Log.ERROR, fileName, withCaller(msg), e);
        writeToFile(Log.ERROR, fileName, withCaller(msg), e);
    }

    /**
     * Turns file output on or off and stores the context used to locate the log file; debugEnabled
     * is left as it is.
     */
    public static void setup(Context context, boolean fileEnabled) {
        AppLogger.fileEnabled = fileEnabled;
        AppLogger.context = context;
    }

    private static void writeToFile(int priority, String fileName, String msg, Throwable e) {
        // Without a context, LogFileUtils.getLogFilePath would throw, so file output is skipped
        // instead.
        if (!fileEnabled || context == null) {
            return;
        }
        BufferedWriter writer = null;

        // The path contains the current date, so entries written after midnight go to a new file.
        File file = new File(LogFileUtils.getLogFilePath(context));
        if (!file.exists()) {
            try {
                // A failed create only logs a warning; the append-mode FileWriter below still
                // tries to open the file, and any IOException there is printed, not rethrown.
                if (!file.createNewFile()) {
                    Log.w("LSCLog.java", "Create log file error in toLogFile method.");
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        try {
            String content = formatLogLine(priority, fileName, msg, e);
            // The file is opened in append mode and closed in finally for each entry, so nothing
            // stays buffered between calls and write failures never reach the caller of the level
            // method.
            writer = new BufferedWriter(new FileWriter(file, true));
            writer.append(content);
            // formatLogLine ends with the trace, which is empty when there is no throwable, so
            // this line break closes each entry; without a throwable an entry therefore ends in a
            // blank line.
            writer.newLine();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }

    }

    private static String withCaller(String msg) {
        // Example: methodName onCreate and lineNumber 42 give "[onCreate:42]" followed directly by
        // msg, with no space.
        return "[" + methodName + ":" + lineNumber + "]" + msg;
    }

    /**
     * <p>
     * 格式化Log数据行
     * </p>
     *
     * @param priority 日志等级
     * @param fileName 调用的文件名称
     * @param msg      消息
     * @param e        异常数据
     */
    private static String formatLogLine(int priority, String fileName, String msg, Throwable e) {
        String trace = "";
        if (e != null) {
            trace = Log.getStackTraceString(e);
        }
        String level;
        // Maps the Android priority constants to lower-case names; any other value is written as
        // unknown.
        switch (priority) {
            case Log.VERBOSE:
                level = "verbose";
                break;
            case Log.DEBUG:
                level = "debug";
                break;
            case Log.INFO:
                level = "info";
                break;
            case Log.WARN:
                level = "warn";
                break;
            case Log.ERROR:
                level = "error";
                break;
            case Log.ASSERT:
                level = "assert";
                break;
            default:
                level = "unknown";
                break;
        }
        // Renders the date as yyyy-MM-dd and the time as HH:mm:ss from one timestamp, then the
        // level and file name separated by tabs, then the message and the trace each on their own
        // line.
        String data = "%1$tF %1$tT\t%2$s\t%3$s\n%4$s\n%5$s";
        return String.format(Locale.CHINA, data, System.currentTimeMillis(),
                level, fileName, msg, trace);
    }

    private static void printToLogcat(int priority, String fileName, String msg, Throwable e) {
        // Logcat output depends only on debugEnabled, independently of file output.
        if (!debugEnabled) {
            return;
        }
        String content = msg;
        if (e != null) {
            String trace = Log.getStackTraceString(e);
            if (content == null) {
                content = e.getMessage();
            }
            // With a throwable, logcat gets the message followed by the full stack trace on the
            // next line, under the caller's file name as tag.
            content = String.format("%1$s\n%2$s", content, trace);
        }
        Log.println(priority, fileName, content);
    }

    private static void captureCaller(StackTraceElement[] array) {
        // Element 1 is the caller only because each level method builds the Throwable itself and
        // passes it straight here; building it one call deeper would put the caller at index 2.
        fileName = array[1].getFileName();
        methodName = array[1].getMethodName();
        lineNumber = array[1].getLineNumber();
    }

}
