// Stand-in for Play services measurement's shrunk network callback (q2_2): told how an upload ended.
package mh;

import java.util.Map;

public interface q2_2 {
    void b(String url, int code, Throwable error, byte[] body, Map<?, ?> headers);
}
