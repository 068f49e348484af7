// Stand-in for a shrinker-merged class (h_2): the system DNS (okhttp's Dns.SYSTEM), the lower-case AM/PM markers, and an empty base for small state classes.
package kotlin.reflect.jvm.internal.impl.load.kotlin;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public class h_2 implements okhttp3.l_2 {
    /** AM/PM markers for times such as 9:30am. */
    public static final String[] l = {"am", "pm"};

    /** Short AM/PM markers for times such as 9:30a. */
    public static final String[] m = {"a", "p"};

    /** The addresses of the host, as the system resolver gives them. */
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        return Arrays.asList(InetAddress.getAllByName(hostname));
    }
}
