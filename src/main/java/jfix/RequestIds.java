package jfix;

/** Request ids: a prefix and a number counting up over the session. */
public class RequestIds {
    private static int last;

    public static synchronized String nextId(String prefix) {
        return prefix + ++last;
    }
}
