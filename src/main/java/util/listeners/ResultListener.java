/*
 * Single callback that receives a gms Task whose result type is T.
 */
package util.listeners;

public interface ResultListener<T> {
    void onResult(com.google.android.gms.tasks.Task<T> result);
}
