package buffers;

/** Where a response body's bytes are read from (the shrunk OkHttp's buffered source). */
public interface DataSource {
}
