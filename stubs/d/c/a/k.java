package d.c.a;

/**
 * Stand-in for the download library's logger (not served here; see f_2).
 */
public interface k {
    void a(String message);
}
