/*
 * Cloneable contract with cancel and request, a nested a_2 that turns a Request into a RealCall,
 * and an n that may throw IOException.
 */
package okhttp3;

import java.io.IOException;

public interface e_2 extends Cloneable {

    public interface a_2 {
        okhttp3.internal.connection.RealCall a(final Request request);
    }

    public void z(final f_2 callback);

    public void cancel();

    public y_2 n() throws IOException;

    public boolean p();

    public Request request();

}
