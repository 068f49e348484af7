package okhttp3;

import java.io.IOException;

/** A call's response (the shrunk build's Response) over the served okhttp Response: its success and its body. */
public final class y_2 {

    /** A response's body, read once. */
    public static final class a_2 {
        private final ResponseBody body;

        public a_2(ResponseBody body) {
            this.body = body;
        }

        /** The body as text (string()). */
        public String d() throws IOException {
            return body.string();
        }
    }

    public final Response response;
    /** The body, or null when the response has none. */
    public final a_2 h;

    public y_2(Response response) {
        this.response = response;
        this.h = response.body() == null ? null : new a_2(response.body());
    }

    /** Whether the status code is 2xx (isSuccessful). */
    public boolean c() {
        return response.isSuccessful();
    }
}
