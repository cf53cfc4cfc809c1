package d.c.a;

/**
 * Stand-in for the download library's request priority (not served here; see f_2). It is kept on
 * the request; nothing here orders by it.
 */
public enum n {
    NORMAL
}
