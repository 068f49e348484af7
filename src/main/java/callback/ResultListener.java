package callback;

/**
 * Hears the outcome of an operation that reports a result of type T (an init step reports its error kind).
 */
public interface ResultListener<T> {
}
