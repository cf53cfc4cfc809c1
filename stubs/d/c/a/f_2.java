package d.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the download manager that the download screen names in this shrunk form (the
 * library is not served here), built with f_2.a. Each queued request is fetched on a thread of its
 * pool with the OkHttp client of its downloader into the request's folder, under the URL's last
 * path segment; the callback hears of it on the main thread. A failed try is retried up to the
 * request's retry count, then reported with the HTTP status (0 when there is none).
 */
public class f_2 {
    private final l downloader;
    private final k logger;
    private final ExecutorService pool;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Future<?>> tasks = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    f_2(a builder) {
        downloader = builder.downloader;
        logger = builder.logger;
        pool = Executors.newFixedThreadPool(builder.threadPoolSize);
    }

    /** Queues the request and returns its id. */
    public int a(final g_2 request) {
        final int id = nextId.getAndIncrement();
        tasks.put(id, pool.submit(new Runnable() {
            @Override
            public void run() {
                download(id, request);
            }
        }));
        return id;
    }

    /** Cancels the request. */
    public void b(int id) {
        Future<?> task = tasks.remove(id);
        if (task != null) {
            task.cancel(true);
        }
    }

    /** Tells whether the request is queued or downloading. */
    public boolean c(int id) {
        Future<?> task = tasks.get(id);
        return task != null && !task.isDone();
    }

    /** Releases the manager: running downloads are stopped. */
    public void g() {
        pool.shutdownNow();
    }

    private void download(final int id, final g_2 request) {
        int status = 0;
        String message = null;
        for (int attempt = 0; attempt <= request.retryTime; attempt++) {
            if (attempt > 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        request.callback.e(id);
                    }
                });
                try {
                    Thread.sleep(request.retryIntervalMillis);
                } catch (InterruptedException e) {
                    return;
                }
            }
            try (Response response = downloader.client.newCall(new Request.Builder().url(request.url).build()).execute()) {
                status = response.code();
                message = response.message();
                if (response.isSuccessful() && save(id, request, response)) {
                    return;
                }
            } catch (IOException | IllegalArgumentException e) {
                message = e.toString();
            }
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            logger.a("download " + id + " failed: " + message);
        }
        final int finalStatus = status;
        final String finalMessage = message;
        post(new Runnable() {
            @Override
            public void run() {
                request.callback.a(id, finalStatus, finalMessage);
            }
        });
    }

    /** Writes the body into the request's folder; false when the download was stopped. */
    private boolean save(final int id, final g_2 request, Response response) throws IOException {
        ResponseBody body = response.body();
        final long total = body.contentLength();
        post(new Runnable() {
            @Override
            public void run() {
                request.callback.b(id, total);
            }
        });
        File folder = new File(request.destinationDirectory);
        folder.mkdirs();
        List<String> segments = response.request().url().pathSegments();
        final File file = new File(folder, segments.get(segments.size() - 1));
        long lastProgress = System.currentTimeMillis();
        long done = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) {
                if (Thread.currentThread().isInterrupted()) {
                    return false;
                }
                out.write(buffer, 0, count);
                done += count;
                long now = System.currentTimeMillis();
                if (now - lastProgress >= request.progressIntervalMillis) {
                    lastProgress = now;
                    final long complete = done;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            request.callback.c(id, complete, total);
                        }
                    });
                }
            }
        }
        logger.a("download " + id + " saved " + file);
        post(new Runnable() {
            @Override
            public void run() {
                request.callback.d(id, file.getPath());
            }
        });
        return true;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Builds the manager. */
    public static class a {
        private l downloader;
        private k logger;
        private int threadPoolSize = 1;

        public a f(Context context) {
            return this;
        }

        public a g(l downloader) {
            this.downloader = downloader;
            return this;
        }

        public a h(k logger) {
            this.logger = logger;
            return this;
        }

        public a i(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public f_2 e() {
            return new f_2(this);
        }
    }
}
