package okhttp3;

import buffers.DataSource;

/** A response's body (the shrunk build's ResponseBody): its length, its content type and where it is read from. */
public abstract class z_2 {

    /** The length in bytes (contentLength). */
    public abstract long a();

    /** The content type (contentType). */
    public abstract r_2 b();

    /** Where the body is read from (source). */
    public abstract DataSource c();
}
