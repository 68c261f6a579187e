/*
 * Writes tagged debug messages to Logcat, together with the caller's file and line, and passes
 * each one to a LogWriter. All output is gated by the static debugEnabled flag, which is read from
 * PresetOptions.enabled when the class loads. logGlobal goes through a shared instance tagged
 * "[Loger]". log first prints the caller's location through logWithCaller and then hands the tag
 * and message to the printer.
 */
package app.util.log;

import android.util.Log;

import app.config.PresetOptions;

public class Logger {
    public static boolean debugEnabled = PresetOptions.enabled;

    public static Logger instance = new Logger("[Loger]");

    public String tag;
    public LogWriter printer;

    public Logger(String tag) {
        this.tag = tag;
        this.printer = LogWriter.getInstance();
    }

    // 返回栈中第一个不属于Logger的帧的前一个下标
    public static int findCallerIndex(StackTraceElement[] elements) {
        // Scanning starts at index 2 and returns the index just before the first frame outside
        // Logger, which is the last Logger frame. For frames [x, y, logWithCaller, log, Caller] it
        // returns 3. If no frame outside Logger is found, it returns -1.
        int index = -1;
        for (int i = 2; i < elements.length; i++) {
            String name = elements[i].getClassName();
            if (name.equals(Logger.class.getName())) {
                continue;
            } else {
                index = i - 1;
                break;
            }
        }
        return index;
    }

    public static String simpleName(String fullName) {
        int lastDot = fullName.lastIndexOf(".");
        return fullName.substring(lastDot + 1);
    }

    public static synchronized void logGlobal(String message) {
        if (!debugEnabled) return;

        instance.log(message);
    }

    public synchronized void log(String message) {
        if (!debugEnabled) return;

        logWithCaller(message);
        printer.write(this.tag + " " + message);
    }

    // 消息后附上异常的堆栈
    public synchronized void log(String message, Throwable e) {
        if (!debugEnabled) return;

        // The stack trace is appended to the message and passed to log, so both Logcat and the
        // printer receive it.
        log(message + "\n" + Log.getStackTraceString(e));
    }

    // 打印调用处的文件名和行号
    public void logWithCaller(String message) {
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        int index = findCallerIndex(stacks);
        // findCallerIndex never returns an index at or past the end, so limit is 1 and only
        // stacks[index + 1], the caller, is printed; when index is -1 this is stacks[0].
        int limit = (index + 1) > stacks.length ? stacks.length - index - 1 : 1;
        for (int i = limit; i > 0; i--) {
            int target = index + i;
            if (target >= stacks.length) {
                continue;
            }

            StackTraceElement elem = stacks[target];
            String filePath = elem.getFileName();
            int line = elem.getLineNumber();

            // The caller's simple class name becomes the Logcat tag.
            Log.i(simpleName(elem.getClassName()), " (" + filePath + ":" + line + ") | " + message);
        }
    }
}
