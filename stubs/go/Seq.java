// Stand-in for gomobile's runtime: loads libgojni; no reference counting.
package go;

public final class Seq {
    static {
        System.loadLibrary("gojni");
    }

    public static void touch() {}

    public static void incGoRef(int refnum, Proxy p) {}

    public static void trackGoRef(int refnum, Proxy p) {}

    public interface Proxy {
        int incRefnum();
    }
}
