/*
 * Single-method callback on a b0_2 and a y_2 that may throw IOException.
 */
package okhttp3;

import java.io.IOException;

public interface b_2 {

    sync.BackgroundSyncHelper u0 = new sync.BackgroundSyncHelper();

    void c(final b0_2 call, final y_2 response) throws IOException;
}
