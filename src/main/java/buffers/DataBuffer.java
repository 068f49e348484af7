package buffers;

import okio.Buffer;
import okio.ByteString;

/** Bytes held in memory, written as a sink and read as a source, over okio's buffer. */
public final class DataBuffer implements DataSink, DataSource {

    public final Buffer buffer = new Buffer();

    @Override
    public DataBuffer writeByteString(ByteString byteString) {
        buffer.write(byteString);
        return this;
    }

    @Override
    public DataBuffer writeBytes(int byteCount, byte[] source, int offset) {
        buffer.write(source, offset, byteCount);
        return this;
    }
}
