/*
 * Contract for a lookup that may throw UnknownHostException. The w0 constant is a single h_2
 * created once with the interface and shared by all users.
 */
package okhttp3;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface l_2 {

    kotlin.reflect.jvm.internal.impl.load.kotlin.h_2 w0 = new kotlin.reflect.jvm.internal.impl.load.kotlin.h_2();

    /**
     * Returns the IP addresses of {@code hostname}.
     */
    List<InetAddress> lookup(final String hostname) throws UnknownHostException;
}
