/*
 * Holds a body's raw content-type header, its length and an open buffered source, and returns them
 * unchanged through the ResponseBody accessors without reading the stream.
 */
package http;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public final class RealResponseBody extends ResponseBody {
    public final String contentType;
    public final long contentLength;
    public final BufferedSource source;

    public RealResponseBody(String contentType, long contentLength, BufferedSource source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        return contentLength;
    }

    @Override
    public final MediaType contentType() {
        // The media type is parsed again on each call, and a null header gives null.
        return contentType != null ? MediaType.parse(contentType) : null;
    }

    @Override
    public final BufferedSource source() {
        return source;
    }
}
