// Stand-in for the shrinker's androidx.lifecycle v_2 as the profile evaluator uses it: a holder of its source object c.
package androidx.lifecycle;

public class v_2 {
    public final Object c;

    public v_2(Object source) {
        this.c = source;
    }
}
