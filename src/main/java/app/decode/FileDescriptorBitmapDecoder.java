/*
 * Adapts L0.q_2 to the B0.j_2 decoder interface for ParcelFileDescriptor input. The generic a and
 * b methods cast their Object data and forward to the typed methods, which pass straight to the
 * parcel decoder: e decodes, and o alone decides whether a descriptor is handled.
 */
package app.decode;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class FileDescriptorBitmapDecoder
implements B0.j_2 {
    private final L0.q_2 parcelDecoder;

    public FileDescriptorBitmapDecoder(L0.q_2 parcelDecoder) {
        this.parcelDecoder = parcelDecoder;
    }

    @Override
    public E0.v_2 b(Object data, int width, int height, B0.h_2 options) throws IOException {
        // Data of any other type throws ClassCastException here.
        return this.decodeFileDescriptor((ParcelFileDescriptor)data, width, height, options);
    }

    public E0.v_2 decodeFileDescriptor(ParcelFileDescriptor parcelFileDescriptor, int width, int height, B0.h_2 options) throws IOException {
        return this.parcelDecoder.e(parcelFileDescriptor, width, height, options);
    }

    @Override
    public boolean a(Object data, B0.h_2 options) {
        return this.handlesFileDescriptor((ParcelFileDescriptor)data, options);
    }

    public boolean handlesFileDescriptor(ParcelFileDescriptor parcelFileDescriptor, B0.h_2 options) {
        // The options are not passed on, so they never affect this answer.
        return this.parcelDecoder.o(parcelFileDescriptor);
    }
}
