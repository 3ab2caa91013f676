/*
 * Closes a stream so that neither a null stream nor a failing close reaches the caller.
 */
package unnamed;

import java.io.Closeable;

/**
 * Stream helpers.
 */
public class StreamUtil {
    /**
     * Closes the stream, ignoring null and any error from close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // ignored: the data was already written or the write failed first
        }
    }
}
