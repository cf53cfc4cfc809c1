/*
 * Chained b_2 setters each return the same builder, and l() copies the settings into a g_2 with
 * final fields; priority starts as NORMAL, and both intervals are stored in milliseconds using the
 * given TimeUnit.
 */
package d.c.a;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the download library's request (not served here; see f_2), built with g_2.b_2.
 * Priority and allowed network types are kept; nothing here needs more of them.
 */
public class g_2 {
    final String url;
    final a callback;
    final int retryTime;
    final String destinationDirectory;
    final long retryIntervalMillis;
    final long progressIntervalMillis;
    final n priority;
    final int allowedNetworkTypes;

    g_2(b_2 builder) {
        url = builder.url;
        callback = builder.callback;
        retryTime = builder.retryTime;
        destinationDirectory = builder.destinationDirectory;
        retryIntervalMillis = builder.retryIntervalMillis;
        progressIntervalMillis = builder.progressIntervalMillis;
        priority = builder.priority;
        allowedNetworkTypes = builder.allowedNetworkTypes;
    }

    public static class b_2 {
        private String url;
        private a callback;
        private int retryTime;
        private String destinationDirectory;
        private long retryIntervalMillis;
        private long progressIntervalMillis;
        private n priority = n.NORMAL;
        private int allowedNetworkTypes;

        public b_2 t(String url) {
            this.url = url;
            return this;
        }

        public b_2 n(a callback) {
            this.callback = callback;
            return this;
        }

        public b_2 r(int retryTime) {
            this.retryTime = retryTime;
            return this;
        }

        public b_2 m(String destinationDirectory) {
            this.destinationDirectory = destinationDirectory;
            return this;
        }

        public b_2 q(long interval, TimeUnit unit) {
            retryIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public b_2 p(long interval, TimeUnit unit) {
            progressIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public b_2 o(n priority) {
            this.priority = priority;
            return this;
        }

        public b_2 k(int allowedNetworkTypes) {
            this.allowedNetworkTypes = allowedNetworkTypes;
            return this;
        }

        public g_2 l() {
            return new g_2(this);
        }
    }
}
