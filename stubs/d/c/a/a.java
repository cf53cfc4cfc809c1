package d.c.a;

/**
 * Stand-in for the download library's callback (not served here; see f_2). Called on the main
 * thread.
 */
public interface a {
    void a(int downloadId, int status, String message);

    void b(int downloadId, long totalBytes);

    void c(int downloadId, long completeBytes, long totalBytes);

    void d(int downloadId, String filePath);

    void e(int downloadId);
}
