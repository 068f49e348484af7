package okhttp3;

import java.io.IOException;

import buffers.DataSink;

/** A request's body (the shrunk build's RequestBody): its length, its content type and how it writes itself. */
public abstract class x_2 {

    /** The length in bytes (contentLength). */
    public abstract long a();

    /** The content type (contentType). */
    public abstract r_2 b();

    /** Writes the body to {@code sink} (writeTo). */
    public abstract void c(final DataSink sink) throws IOException;
}
