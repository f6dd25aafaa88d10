/*
 * Asks a list of ImageHeaderParser objects, in list order, for an image's EXIF orientation or its
 * image type, and returns the first real answer. A result of -1 for orientation, or UNKNOWN for
 * type, means "no answer" and moves on to the next parser. Each public method wraps its source in
 * an operation that the shared first* loop applies to each parser. A file descriptor source is
 * rewound and reopened for every parser. A stream is marked once and reset after every parser, so
 * each parser reads from the same start. A null stream or buffer returns the "no answer" value
 * without calling any parser.
 */
package com.bumptech.glide.load;

import data.FileDescriptorSource;

import pool.ByteArrayPool;

import stream.PooledBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class ParserRunner {

    /**
     * Callback that runs one parser against the source captured by the caller, so firstOrientation
     * can stay independent of the source kind.
     */
    private interface OrientationOperation {
        int apply(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    private interface TypeOperation {
        ImageHeaderParser.ImageType apply(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * For each parser, opens a new buffered FileInputStream on the rewound descriptor, reads the
     * orientation and closes the stream. The descriptor is rewound again afterwards, on success
     * and on failure, so it is back at the start for the next parser and for the caller.
     */
    public static int getOrientation(List list, final FileDescriptorSource fileDescriptorSource, final ByteArrayPool byteArrayPool) throws IOException {
        return firstOrientation(list, new OrientationOperation() {
            @Override
            public int apply(ImageHeaderParser imageParser) throws IOException {
                InputStream stream = null;
                int orientation;
                try {
                    stream = new PooledBufferedInputStream(new FileInputStream(fileDescriptorSource.rewind().getFileDescriptor()), byteArrayPool);
                    orientation = imageParser.getOrientation(stream, byteArrayPool);
                } catch (Throwable th) {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }
                    fileDescriptorSource.rewind();
                    throw th;
                }
                try {
                    stream.close();
                } catch (IOException e) {
                }
                fileDescriptorSource.rewind();
                return orientation;
            }
        });
    }

    public static int getOrientation(List list, final InputStream inputStream, final ByteArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // Parsers read ahead and then need to go back, so a stream without mark support is wrapped
        // in a pooled buffered stream that has it.
        final InputStream markableStream = inputStream.markSupported() ? inputStream : new PooledBufferedInputStream(inputStream, byteArrayPool);
        // 5242880 is 5 × 1024 × 1024 bytes. reset() can return to this point only if a parser has
        // read no more than that since the mark.
        markableStream.mark(5242880);
        return firstOrientation(list, new OrientationOperation() {
            @Override
            public int apply(ImageHeaderParser imageParser) throws IOException {
                try {
                    return imageParser.getOrientation(markableStream, byteArrayPool);
                } finally {
                    // Resetting in finally puts the stream back at the mark for the next parser,
                    // even when this parser throws.
                    markableStream.reset();
                }
            }
        });
    }

    /**
     * Returns the first result other than -1. An empty list gives -1. An exception from any parser
     * ends the search and propagates. Each list element must be an ImageHeaderParser, or the cast
     * fails.
     */
    private static int firstOrientation(List list, OrientationOperation orientationOperation) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = orientationOperation.apply((ImageHeaderParser) list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Same reopen-per-parser and rewind-after flow as the file descriptor getOrientation, but
     * asking each parser for the image type.
     */
    public static ImageHeaderParser.ImageType getType(List list, final FileDescriptorSource fileDescriptorSource, final ByteArrayPool byteArrayPool) throws IOException {
        return firstType(list, new TypeOperation() {
            @Override
            public ImageHeaderParser.ImageType apply(ImageHeaderParser imageParser) throws IOException {
                InputStream stream = null;
                ImageHeaderParser.ImageType type;
                try {
                    stream = new PooledBufferedInputStream(new FileInputStream(fileDescriptorSource.rewind().getFileDescriptor()), byteArrayPool);
                    type = imageParser.getType(stream);
                } catch (Throwable th) {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }
                    fileDescriptorSource.rewind();
                    throw th;
                }
                try {
                    stream.close();
                } catch (IOException e) {
                }
                fileDescriptorSource.rewind();
                return type;
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List list, final InputStream inputStream, final ByteArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Same wrapping and 5 × 1024 × 1024-byte mark as the stream getOrientation; each parser's
        // reads are undone by reset before the next parser runs.
        final InputStream markableStream = inputStream.markSupported() ? inputStream : new PooledBufferedInputStream(inputStream, byteArrayPool);
        markableStream.mark(5242880);
        return firstType(list, new TypeOperation() {
            @Override
            public ImageHeaderParser.ImageType apply(ImageHeaderParser imageParser) throws IOException {
                try {
                    return imageParser.getType(markableStream);
                } finally {
                    markableStream.reset();
                }
            }
        });
    }

    /**
     * The same ByteBuffer object is handed to every parser as it is. A null buffer yields UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(List list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return firstType(list, new TypeOperation() {
            @Override
            public ImageHeaderParser.ImageType apply(ImageHeaderParser imageParser) throws IOException {
                return imageParser.getType(byteBuffer);
            }
        });
    }

    /**
     * Returns the first type that is not UNKNOWN. An empty list, or all parsers answering UNKNOWN,
     * gives UNKNOWN. A parser exception stops the loop.
     */
    private static ImageHeaderParser.ImageType firstType(List list, TypeOperation typeOperation) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = typeOperation.apply((ImageHeaderParser) list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
