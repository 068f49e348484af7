package util;

import java.io.IOException;
import java.util.ArrayList;

import logging.Logger;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** New lists for the SDK's stores and tasks, and the log of failed service-layer responses. */
public final class ListFactory {

    private ListFactory() {
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }

    public static <T> ArrayList<T> create() {
        return new ArrayList<>();
    }

    public static <T> ArrayList<T> newList() {
        return new ArrayList<>();
    }

    public static <T> ArrayList<T> createTaskList() {
        return new ArrayList<>();
    }

    public static String handleError(Response<?> response) {
        return logFailure(response);
    }

    public static String logResponse(Response<?> response) {
        return logFailure(response);
    }

    public static String fromResponse(Response<?> response) {
        return logFailure(response);
    }

    // Logs the status and error body of a response that failed; gives the body, or null if it had none.
    private static String logFailure(Response<?> response) {
        if (response.isSuccessful()) {
            return null;
        }
        String body = null;
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                body = errorBody.string();
            } catch (IOException e) {
                Logger.warning("ServiceLayer", e, "Could not read the error body");
            }
        }
        Logger.error("ServiceLayer", "HTTP " + response.code() + " " + response.message(), body);
        return body;
    }
}
