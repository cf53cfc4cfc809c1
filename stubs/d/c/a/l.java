package d.c.a;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the download library's downloader (not served here; see f_2): the OkHttp client
 * that the manager GETs the files with.
 */
public class l {
    final OkHttpClient client;

    private l(OkHttpClient client) {
        this.client = client;
    }

    public static l g(OkHttpClient client) {
        return new l(client);
    }
}
