/*
 * Packs a Bitmap into bytes and back again. Packing encodes the bitmap as PNG and then gzips the
 * PNG bytes at the strongest Deflater level. Unpacking gunzips in 1024-byte chunks and decodes the
 * result with BitmapFactory. Both methods catch every exception and return null when nothing
 * usable was produced.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class BitmapCompressor {

    public static byte[] compressBitmap(Bitmap bitmap) {
        long start = System.nanoTime();
        ByteArrayOutputStream byteArrayBitmapStream = null;
        GZIPOutputStream gzipOutputStream = null;
        ByteArrayOutputStream byteArrayBitmapStreamGzip = null;
        byte[] compressedBitmapGzip = null;

        try {
            byteArrayBitmapStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the encoding.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
            byte[] bitmapPNG = byteArrayBitmapStream.toByteArray();
            int sizePNG = bitmapPNG.length;
            byteArrayBitmapStream.close();
            // The PNG length is only the buffer's starting capacity, and the buffer grows if the
            // gzip output turns out larger.
            byteArrayBitmapStreamGzip = new ByteArrayOutputStream(sizePNG);

            // The instance initializer of this anonymous subclass sets the inherited protected
            // Deflater to BEST_COMPRESSION (level 9) before any byte is written.
            gzipOutputStream = new GZIPOutputStream(byteArrayBitmapStreamGzip) {{
                def.setLevel(Deflater.BEST_COMPRESSION);
            }};
            gzipOutputStream.write(bitmapPNG);
        } catch (Exception e) {
            compressedBitmapGzip = null;
        } finally {
            // Whatever reached the gzip stream becomes the result
            try {
                // The gzip stream must be closed before toByteArray. Closing flushes the remaining
                // deflate output and writes the gzip trailer, and without it the bytes would not
                // form a complete gzip stream.
                if (gzipOutputStream != null) { gzipOutputStream.close(); }
                if (byteArrayBitmapStreamGzip != null) {
                    byteArrayBitmapStreamGzip.close();
                    // ByteArrayOutputStream.close has no effect, so its bytes can still be read
                    // after closing.
                    compressedBitmapGzip = byteArrayBitmapStreamGzip.toByteArray();
                }
            } catch (Exception ins) {
                // Ignored
            }
        }

        long time = System.nanoTime() - start;
        int sizeGzip = compressedBitmapGzip == null ? Defaults.defaultValue : compressedBitmapGzip.length;
        return compressedBitmapGzip;
    }

    /**
     * Returns null when the input cannot be read, or when BitmapFactory cannot decode the bytes. A
     * null array fails when the input stream is created, before any output buffer exists.
     */
    public static Bitmap decompressBitmap(byte[] compressedBitmapGzip) {
        long start = System.nanoTime();
        Bitmap decompressedBitmap = null;
        ByteArrayOutputStream byteArrayImageStream = null;
        ByteArrayInputStream inputStream = null;
        GZIPInputStream gis = null;

        try {
            inputStream = new ByteArrayInputStream(compressedBitmapGzip);
            gis = new GZIPInputStream(inputStream);
            byteArrayImageStream = new ByteArrayOutputStream();

            // Unzipping
            byte[] bzip = new byte[1024];
            int read;
            // The loop stops when read returns -1 at the end of the stream. Each pass copies only
            // the count actually read, for example 1024, then 1024, then 452 for 2500 bytes.
            while ((read = gis.read(bzip)) > 0) {
                byteArrayImageStream.write(bzip, 0, read);
            }
        } catch (Exception e) {
            // Whatever was read is still decoded below
        } finally {
            try {
                if (inputStream != null) { inputStream.close(); }
                if (gis != null) { gis.close(); }
                if (byteArrayImageStream != null) {
                    byteArrayImageStream.close();
                    byte[] decompressedByte = byteArrayImageStream.toByteArray();
                    // Decoding happens in finally, so it runs on the bytes collected whether or
                    // not the loop above finished.
                    decompressedBitmap = BitmapFactory.decodeByteArray(decompressedByte, 0, decompressedByte.length);
                }
            } catch (Exception ins) {
                // Ignored
            }
        }
        long time = System.nanoTime() - start;
        return decompressedBitmap;
    }

}
