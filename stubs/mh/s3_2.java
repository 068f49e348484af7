// Stand-in for Play services measurement's shrunk service holder (s3_2): its log j.
package mh;

public class s3_2 {
    public final p6_2.Logger j = new p6_2.Logger();

    /** Fails when the component is missing. */
    public static void h(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }
}
