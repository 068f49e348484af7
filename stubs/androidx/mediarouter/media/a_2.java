// Stand-in for a shrunk mediarouter class (a_2): its c_2 keeps the id n of a pending request (-1 when none).
package androidx.mediarouter.media;

public class a_2 {
    public static class c_2 {
        public int n = -1;
    }
}
