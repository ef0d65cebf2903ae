// Stand-in for Firebase Crashlytics' stack-trace trimming contract (firebase-crashlytics), which the
// registry does not serve.
package com.google.firebase.crashlytics.internal.stacktrace;

public interface StackTraceTrimmingStrategy {
    /** Returns the trace shortened by this strategy; a trace it need not shorten comes back as given. */
    StackTraceElement[] trimStackTrace(StackTraceElement[] stacktrace);
}
