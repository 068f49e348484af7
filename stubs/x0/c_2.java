// Stand-in for the shrunk androidx.core.util.Pair (x0.c_2): a result and the exception that came instead.
package x0;

public class c_2<F, S> extends androidx.core.util.Pair<F, S> {

    /** The first value (Pair's first). */
    public final F a;

    /** The second value (Pair's second). */
    public final S b;

    public c_2(F a, S b) {
        super(a, b);
        this.a = a;
        this.b = b;
    }
}
