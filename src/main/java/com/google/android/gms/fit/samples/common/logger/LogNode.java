package com.google.android.gms.fit.samples.common.logger;

/**
 * A destination for log output. Each call carries priority, tag, message and throwable together,
 * so an implementation can format or pass them on as one entry.
 */
public interface LogNode {

    /**
     * Logs the given message and its associated Throwable and stack trace.
     *
     * @param priority It is one of:
     *                 {@link android.util.Log#VERBOSE},
     *                 {@link android.util.Log#DEBUG},
     *                 {@link android.util.Log#INFO},
     *                 {@link android.util.Log#WARN},
     *                 {@link android.util.Log#ERROR},
     *                 {@link android.util.Log#ASSERT}.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    void println(int priority, String tag, String msg, Throwable tr);

}
