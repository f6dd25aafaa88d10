/*
 * Copies the remaining bytes of a ByteBuffer into an okio Buffer and passes that copy to
 * SourceFactory.fromBuffer. The result has no MIME type and is marked as coming from memory.
 */
package app.fetch;

import G.e_2;
import S.m_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import bj.d_2;
import decode.DataOrigin;
import decode.SourceFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;

// #Object to fetch from is ByteBuffer
public final class ByteBufferFetcher implements Fetcher {

    private final ByteBuffer buffer;
    private final m_2 options;

    public ByteBufferFetcher(ByteBuffer buffer, m_2 options) {
        this.buffer = buffer;
        this.options = options;
    }

    @Nullable
    @Override
    public Object fetch(d_2 continuation) {
        okio.Buffer source;
        try {
            okio.Buffer buffer = new okio.Buffer();
            // Writing drains the ByteBuffer from its current position up to its limit. The finally
            // block then sets the position to zero, even if the copy throws, so a later fetch of
            // the same buffer reads its bytes again.
            buffer.write(this.buffer);
            source = buffer;
        } finally {
            ((Buffer) this.buffer).position(0);
        }
        return new SourceImageResult(
                SourceFactory.fromBuffer(source, options.g()),
                null,
                DataOrigin.MEMORY
        );
    }


    public static final class ByteBufferFetcherFactory implements Fetcher.FetcherFactory {

        @Nullable
        @Override
        public Fetcher build(@NonNull Object obj, @NonNull m_2 options, @NonNull e_2 imageLoader) {
            // The cast throws ClassCastException for anything that is not a ByteBuffer.
            return create((ByteBuffer) obj, options, imageLoader);
        }

        @Nullable
        public Fetcher create(@NonNull ByteBuffer buffer, @NonNull m_2 options, @NonNull e_2 imageLoader) {
            return new ByteBufferFetcher(buffer, options);
        }
    }

}
