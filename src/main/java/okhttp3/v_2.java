/*
 * Wraps a content type and a ByteString for x_2. a reports the ByteString's byte count and c
 * writes every byte to the sink in one call.
 */
package okhttp3;

import java.io.IOException;

import buffers.DataSink;

import okio.ByteString;

public final class v_2 extends x_2 {

    public final r_2 a;
    public final ByteString b;

    public v_2(final r_2 contentType, final ByteString content) {
        this.a = contentType;
        this.b = content;
    }

    @Override
    public final long a() {
        return b.size();
    }

    @Override
    public final r_2 b() {
        return a;
    }

    @Override
    public final void c(final DataSink sink) throws IOException {
        sink.writeByteString(b);
    }

}
