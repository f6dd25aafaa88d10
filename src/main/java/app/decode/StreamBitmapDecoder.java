/*
 * Decodes an InputStream by passing Y0.a_2.b of it to ImageDecoder.createSource. The source, size
 * and options then go to an L0.d_2 decoder that this class creates itself.
 */
package app.decode;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

public final class StreamBitmapDecoder
implements B0.j_2 {
    private final L0.d_2 decoder = new L0.d_2();

    @Override
    public E0.v_2 b(Object data, int width, int height, B0.h_2 options) throws IOException {
        return this.decodeStream((InputStream)data, width, height, options);
    }

    public E0.v_2 decodeStream(InputStream inputStream, int width, int height, B0.h_2 options) throws IOException {
        return this.decoder.c(ImageDecoder.createSource(Y0.a_2.b(inputStream)), width, height, options);
    }

    @Override
    public boolean a(Object data, B0.h_2 options) {
        return this.handlesStream((InputStream)data, options);
    }

    public boolean handlesStream(InputStream inputStream, B0.h_2 options) {
        // Every stream is accepted without looking at the stream or the options, so an unusable
        // stream fails only later in decodeStream.
        return true;
    }
}
