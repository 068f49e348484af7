/*
 * Stores a content type, a length and a data source, and returns each unchanged from the three z_2
 * accessors.
 */
package okhttp3;

import buffers.DataBuffer;
import buffers.DataSource;

public final class a0_2 extends z_2 {

    public final r_2 c;
    public final long d;
    public final DataSource e;

    /**
     * The length is kept exactly as given and is never checked against the source.
     */
    public a0_2(final r_2 contentType, final long contentLength, final DataBuffer source) {
        this.c = contentType;
        this.d = contentLength;
        this.e = source;
    }

    @Override
    public final long a() {
        return d;
    }

    @Override
    public final r_2 b() {
        return c;
    }

    @Override
    public final DataSource c() {
        return e;
    }

}
