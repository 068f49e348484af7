/*
 * Like v_2, but over a slice of a byte array: the offset b and length d choose the bytes, and a
 * returns d rather than the array length.
 */
package okhttp3;

import java.io.IOException;

import buffers.DataSink;

public final class w_2 extends x_2 {

    public final r_2 a;
    public final int b;
    public final byte[] c;
    public final int d;

    /**
     * The array is kept by reference, not copied, so later changes to it alter what c writes.
     * Offset and length are not checked against the array.
     */
    public w_2(final r_2 contentType, final byte[] content, final int offset, final int length) {
        this.a = contentType;
        this.b = offset;
        this.c = content;
        this.d = length;
    }

    @Override
    public final long a() {
        return d;
    }

    @Override
    public final r_2 b() {
        return a;
    }

    @Override
    public final void c(final DataSink sink) throws IOException {
        sink.writeBytes(d, c, b);
    }

}
