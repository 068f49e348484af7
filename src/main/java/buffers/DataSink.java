package buffers;

import java.io.IOException;

import okio.ByteString;

/** Where a request body writes its bytes (the shrunk OkHttp's buffered sink). */
public interface DataSink {

    DataSink writeByteString(ByteString byteString) throws IOException;

    /** Writes {@code byteCount} bytes of {@code source} from {@code offset}. */
    DataSink writeBytes(int byteCount, byte[] source, int offset) throws IOException;
}
