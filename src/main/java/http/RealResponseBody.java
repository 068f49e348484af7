package http;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import stream.RealBufferedSource;

public final class RealResponseBody extends ResponseBody {
    public final String contentType;
    public final long contentLength;
    public final BufferedSource source;

    public RealResponseBody(String contentType, long contentLength, RealBufferedSource source) {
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
        return contentType != null ? MediaType.a_2.b(contentType) : null;
    }

    @Override
    public final BufferedSource source() {
        return source;
    }
}
