/*
 * Performs an HTTPS GET and returns the status code with the body read as UTF-8. Query parameters
 * are form-encoded and appended to the base URL, and each entry of the headers map is added to the
 * connection. The headers map starts empty and only execute reads it, so callers must fill it
 * before calling execute. The stream and connection are closed in a finally block whether reading
 * succeeds or throws.
 */
package net.jalvovia;

import app.media.CodecHelper;

import app.media.StringUtils;

import response.HttpResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpGetRequest {

    public final String url;
    public final Map<String, String> params;
    /**
     * This is a raw map whose keys and values execute casts to String, so a non-String entry
     * throws ClassCastException there.
     */
    public final HashMap headers;

    public HttpGetRequest(final String url, final HashMap params) {
        this.url = url;
        this.params = params;
        headers = new HashMap();
    }

    /**
     * Joins key=value pairs in the map's iteration order. Keys go in as they are, while values are
     * UTF-8 form-encoded and a null value becomes empty. For example, {a="x y"} becomes the query
     * "a=x+y".
     */
    public static String appendQuery(final String baseUrl, final Map<String, String> params) {
        final StringBuilder queryBuilder = new StringBuilder();
        final Iterator iterator = params.entrySet().iterator();
        // The first pair gets no separator and every later pair is prefixed with '&'.
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            queryBuilder.append(entry.getKey() + "=" + encodeValue(entry.getValue()));
            while (iterator.hasNext()) {
                entry = (Map.Entry) iterator.next();
                queryBuilder.append("&" + entry.getKey() + "=" + encodeValue(entry.getValue()));
            }
        }
        String query = queryBuilder.toString();
        // Only an empty map produces an empty query, and then the base URL is returned untouched
        // with no dangling '?'.
        if (query.isEmpty())
            return baseUrl;
        String appendedUrl;
        if (baseUrl.contains("?")) {
            appendedUrl = (!baseUrl.endsWith("&")) ? "&".concat(query) : query;
            appendedUrl = CodecHelper.concat(baseUrl, appendedUrl);
        } else
            appendedUrl = StringUtils.concat(baseUrl, "?", query);
        return appendedUrl;
    }

    /**
     * Casts to String, so a non-String value throws ClassCastException. UTF-8 support is required
     * on every Java platform, so the catch only satisfies the checked exception.
     */
    private static String encodeValue(final Object value) {
        if (value == null)
            return "";
        try {
            return URLEncoder.encode((String) value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The URL must be https, because a plain http URL gives a connection that fails the
     * HttpsURLConnection cast. For status codes of 400 and above, getInputStream throws, so the
     * IOException propagates instead of an HttpResponse carrying that code.
     */
    public final HttpResponse execute() throws IOException {
        InputStream in;
        int responseCode;
        HttpsURLConnection urlConnection = null;
        in = null;
        responseCode = 0;
        String response = null;
        try {
            final String appendedUrl = HttpGetRequest.appendQuery(url, params);
            urlConnection = (HttpsURLConnection) new URL(appendedUrl).openConnection();
            // Both timeouts are 10 seconds and surface as SocketTimeoutException, which is an
            // IOException.
            urlConnection.setReadTimeout(10000 /* milliseconds */);
            urlConnection.setConnectTimeout(10000 /* milliseconds */);
            urlConnection.setRequestMethod("GET");
            Iterator iterator = headers.entrySet().iterator();
            Map.Entry header;
            while (iterator.hasNext()) {
                header = (Map.Entry) iterator.next();
                urlConnection.addRequestProperty((String) header.getKey(), (String) header.getValue());
            }
            urlConnection.connect();
            responseCode = urlConnection.getResponseCode();
            in = urlConnection.getInputStream();
            if (in != null) {
                final BufferedReader chaReader = new BufferedReader(
                        new InputStreamReader(in, "UTF-8"));
                // Reads up to 8192 chars per call and appends only the count actually read, until
                // read returns -1.
                char[] buffer = new char[8192];
                final StringBuilder out = new StringBuilder();
                int read;
                while ((read = chaReader.read(buffer)) != -1) {
                    out.append(buffer, 0, read);
                }
                response = out.toString();
            }
            // response stays null only when no input stream was obtained.
            return new HttpResponse(responseCode, response);
        } finally {
            if (in != null) {
                in.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
