/*
 * Presents a protobuf message as an InputStream that can be consumed only once. The message is
 * kept as is until first use. writeTo serializes it straight to an OutputStream, and a read into a
 * large enough array serializes it straight into that array. A smaller read or a single-byte read
 * first copies it into bufferedStream, which later reads drain. After any of these paths message
 * is null, so getMessage throws and available reports only what remains buffered.
 */
package net.calvadex;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rpc.MessageSource;
import rpc.MessageWritable;

final class ProtoInputStream extends
        InputStream
        implements MessageWritable, MessageSource
{
    /**
     * Non-null only until the first write or read; after that its bytes sit in bufferedStream or
     * have already been handed out.
     */
    private MessageLite message;
    private final Parser parser;
    private ByteArrayInputStream bufferedStream;

    ProtoInputStream(MessageLite message, Parser parser) {
        this.message = message;
        this.parser = parser;
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        int size = 0;

        if (message!=null) {
                size = message.getSerializedSize();
                message.writeTo(out);
                message = null;
        } else {
            if (bufferedStream!=null) {
                // copy's long result is narrowed to int. When neither source is left, nothing is
                // written and 0 is returned.
                size = (int) AnalyticsEvent.copy(bufferedStream, out);
                bufferedStream = null;
            }
        }
        return size;
    }

    @Override
    public int available() {
        if (message!=null) {
            return message.getSerializedSize();
        } else if (bufferedStream!=null) {
            return bufferedStream.available();
        } else {
            return 0;
        }
    }

    MessageLite getMessage() {
        if (message==null) throw new IllegalStateException("message not available");
        return message;
    }

    Parser getParser() {
        return parser;
    }

    @Override
    public int read() throws IOException {
        if (message!=null) {
            bufferedStream = new ByteArrayInputStream(message.toByteArray());
            message = null;
        }
        return bufferedStream==null ? -1 : bufferedStream.read();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        int c = -1;

        if (message!=null) {
            int size = message.getSerializedSize(); // must know size in advance
            // An empty message ends the stream at once with -1 instead of a zero-length read.
            if (size==0) { message = null; bufferedStream = null; return -1; }
            // For example, a 10-byte message read with len 16 is written into buf at off and 10 is
            // returned. With len 4, the whole message is buffered, 4 bytes are returned, and the
            // other 6 come on later calls.
            if (len >= size) { // can read entire message else must copy to memory to allow arbitrary size reads
                CodedOutputStream os = CodedOutputStream.newInstance(buf, off, size);
                message.writeTo(os);
                os.j0();
                os.k();
                message = null;
                bufferedStream = null;
                return size;
            } else {
                bufferedStream = new ByteArrayInputStream(message.toByteArray());
                message = null;
            }
        }

        // Once both sources are null, as after a direct write into buf, every call returns -1.
        c = bufferedStream==null ? -1 : bufferedStream.read(buf, off, len);

        return c;
    }

}
