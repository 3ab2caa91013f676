/*
 * Wraps android.util.Log with tags prefixed "WM", taken from a given string, a class's simple name
 * or an object's class name. Nothing is written unless the static debugEnabled is true; it starts
 * false, so logging stays silent until some code turns it on for every instance.
 */
package unnamed;

import android.util.Log;

public class Logger {

    private String tag = null;
    private static String FLAG = "sample";
    private static int MAX_COUNT = 5;
    private static final Object lock = new Object();
    private static long start = 0;
    /**
     * One static switch shared by every Logger; debug and error check it, and so do logDebug and
     * logError.
     */
    public static boolean debugEnabled = false;

    /**
     * 构造 Logger
     *
     * @param object objcet 的类型作为 Logger 的 tag
     */
    public static Logger of(Object object) {
        return new Logger(object);
    }

    /**
     * 构造 Logger
     *
     * @param tag tag
     */
    public static Logger of(String tag) {
        // Overload choice sets the tag: of("MainActivity") gives "WMMainActivity", and of(this)
        // from ShareView uses the Object overload and gives "WMShareView".
        return new Logger(tag);
    }

    /**
     * 构造 Logger
     *
     * @param clazz 类名
     */
    public static Logger of(Class clazz) {
        return new Logger(clazz);
    }

    public Logger() {
        this("Tag");
    }

    public Logger(String tag) {
        this(tag, null);
    }

    /**
     * A null tag becomes "Tag", giving "WMTag".
     */
    public Logger(String tag, Class clz) {
        if (tag == null) {
            tag = "Tag";
        }
        this.tag = "WM" + tag;
    }

    /**
     * A null class falls back to Logger itself, giving "WMLogger".
     */
    public Logger(Class clz) {
        if (clz == null) {
            clz = Logger.class;
        }
        this.tag = "WM" + clz.getSimpleName();
    }

    /**
     * A null object falls back to this Logger, so the tag is also "WMLogger".
     */
    public Logger(Object object) {
        if (object == null) {
            object = this;
        }
        this.tag = "WM" + object.getClass().getSimpleName();
    }

    /**
     * Any exception thrown while logging is swallowed, so a logging failure never reaches the
     * caller.
     */
    public void logDebug(final String message, final boolean isNativeLog) {
        try {
            if (debugEnabled) {
                Log.d(tag, message);
            }
        } catch (Exception e) {

        }
    }

    public void logError(final String message, final boolean isNativeLog) {
        try {
            if (debugEnabled) {
                Log.e(tag, message);
            }
        } catch (Exception e) {

        }
    }

    public void debug(final String message) {
        if (debugEnabled) {
            logDebug(message, false);
        }
    }

    public void error(final String message) {
        if (debugEnabled) {
            logError(message, false);
        }
    }
}
