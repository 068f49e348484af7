package util.listeners;

public interface ResultListener<T> {
    void onResult(Result<T> result);
}
