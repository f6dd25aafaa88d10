/*
 * Wraps a byte array as a v_2 resource whose size is the array length and whose recycle step does
 * nothing, so the array stays usable after recycling.
 */
package app.buffer;

import E0.v_2;

import Y0.i_2;

import androidx.annotation.NonNull;

public class ByteArrayResource implements v_2<byte[]> {

    private final byte[] data;

    public ByteArrayResource(@NonNull byte[] data) {
        this.data = i_2.d(data);
    }

    @Override
    @NonNull
    public Class<byte[]> a() {
        return byte[].class;
    }

    @Override
    @NonNull
    public byte[] get() {
        return data;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
