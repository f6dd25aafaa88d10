/*
 * Lets a ByteBuffer be read again from the start. rewind sets the position back to zero, leaves
 * the limit as it is, and returns the same buffer, so bytes an earlier reader consumed are read
 * again. The nested factory builds one rewinder per buffer, and cleanup releases nothing.
 */
package app.buffer;

import androidx.annotation.NonNull;
import data.Rewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements Rewinder<ByteBuffer> {

    private final ByteBuffer buffer;

    @Override
    public void cleanup() {}

    @NonNull
    @Override
    public ByteBuffer rewind() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Factory for producing {@link ByteBufferRewinder}s from {@link java.nio.ByteBuffer ByteBuffers}.
     */
    public static class ByteBufferFactory implements Factory<ByteBuffer> {
        @NonNull
        @Override
        public Class<java.nio.ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        @NonNull
        public Rewinder<ByteBuffer> build(@NonNull ByteBuffer data) {
            return create(data);
        }

        @NonNull
        public Rewinder<ByteBuffer> create(@NonNull ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }
    }


    /**
     * The buffer is stored as given, so the rewinder and its caller share the same position and
     * contents.
     */
    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }
}
