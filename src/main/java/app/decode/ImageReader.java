/*
 * Puts two input kinds, a ParcelFileDescriptor and an InputStream, behind one interface for bitmap
 * decoding. Each reader keeps the header parser list and array pool, and reads image type and
 * orientation through com.bumptech.glide.load.a_2 helpers. Each decodes through
 * BitmapFactoryInstrumentation rather than calling BitmapFactory directly. The descriptor reader
 * wraps its input in C0.m_2, and the stream reader wraps it in C0.k_2 built with the same array
 * pool. Header reads and decodes both go through these wrappers.
 */
package app.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

interface ImageReader {
    Bitmap decodeBitmap(BitmapFactory.Options options);

    ImageHeaderParser.ImageType getImageType() throws IOException;

    int getOrientation() throws IOException;

    void close();

    final class FileDescriptorImageReader implements ImageReader {
        private final F0.b_2 arrayPool;
        private final List parsers;
        private final C0.m_2 rewinder;

        FileDescriptorImageReader(ParcelFileDescriptor descriptor, List parsers, F0.b_2 arrayPool) {
            this.arrayPool = (F0.b_2) Y0.i_2.d(arrayPool);
            this.parsers = (List) Y0.i_2.d(parsers);
            this.rewinder = new C0.m_2(descriptor);
        }

        @Override
        public Bitmap decodeBitmap(BitmapFactory.Options options) {
            // The descriptor is fetched from the rewinder on every decode rather than held
            // directly, and no padding Rect is passed.
            FileDescriptor fileDescriptor = this.rewinder.a().getFileDescriptor();
            return BitmapFactoryInstrumentation.decodeFileDescriptor(fileDescriptor, null, options);
        }

        /**
         * Closing does nothing here: the descriptor is not closed by this reader.
         */
        @Override
        public void close() {
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return com.bumptech.glide.load.a_2.d(this.parsers, this.rewinder, this.arrayPool);
        }

        @Override
        public int getOrientation() throws IOException {
            return com.bumptech.glide.load.a_2.a(this.parsers, this.rewinder, this.arrayPool);
        }
    }

    final class StreamImageReader
    implements ImageReader {
        private final F0.b_2 arrayPool;
        private final List parsers;
        private final C0.k_2 reader;

        StreamImageReader(InputStream stream, List parsers, F0.b_2 arrayPool) {
            this.arrayPool = (F0.b_2) Y0.i_2.d(arrayPool);
            this.parsers = (List) Y0.i_2.d(parsers);
            this.reader = new C0.k_2(stream, arrayPool);
        }

        @Override
        public Bitmap decodeBitmap(BitmapFactory.Options options) {
            // The stream comes from reader.a() on every call, as it does for the header reads
            // below, not from the raw stream given to the constructor.
            return BitmapFactoryInstrumentation.decodeStream(this.reader.a(), null, options);
        }

        @Override
        public void close() {
            // Of the two readers, only this one releases anything on close, through reader.c().
            this.reader.c();
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return com.bumptech.glide.load.a_2.e(this.parsers, this.reader.a(), this.arrayPool);
        }

        @Override
        public int getOrientation() throws IOException {
            return com.bumptech.glide.load.a_2.b(this.parsers, this.reader.a(), this.arrayPool);
        }
    }

}
