package response;

/** An HTTP response: its status code and its body as text (null when it had none). */
public final class HttpResponse {
    public final int responseCode;
    public final String body;

    public HttpResponse(int responseCode, String body) {
        this.responseCode = responseCode;
        this.body = body;
    }
}
