/*
 * Its single method a maps an InterceptorChain to a y_2 and may throw IOException.
 */
package okhttp3;

import java.io.IOException;

public interface q_2 {

    y_2 a(final http.InterceptorChain chain) throws IOException;

}
