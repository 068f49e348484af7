// Stand-in for a shrunk mediarouter class (i): its f_2 is a pending route descriptor update; b() applies it.
package androidx.mediarouter.media;

public class i {
    public static class f_2 {
        public boolean applied;

        public void b() {
            applied = true;
        }
    }
}
