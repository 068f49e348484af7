package response;

/** What an HTTP request got back: the status code and the body as text (null when there was none). */
public final class HttpResponse {
    public final int responseCode;
    public final String body;

    public HttpResponse(int responseCode, String body) {
        this.responseCode = responseCode;
        this.body = body;
    }
}
