package http;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;

import okio.Sink;
import okio.Source;

/** An encoder/decoder for HTTP request and response bodies. */
public interface HttpCodec {
    /** Returns an output stream where the request body can be streamed. */
    Sink createRequestBody(Request request, long contentLength) throws IOException;

    /**
     * Writes the request line and headers for the given request.
     */
    void writeRequestHeaders(Request request) throws IOException;

    void flushRequest() throws IOException;

    /**
     * Finishes the request; after this, no more request body bytes are written.
     */
    void finishRequest() throws IOException;

    /** Parses bytes of a response header from an HTTP transport. */
    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    long reportedContentLength(Response response) throws IOException;

    /**
     * Opens the stream from which the response body is read.
     */
    Source openResponseBody(Response response) throws IOException;

    /** Cancels this stream. */
    void cancel();

    /** Returns the connection currently being carried by this codec. */
    RealConnection getConnection();
}
