/*
 * A Glide ResourceDecoder that accepts File sources and wraps each one unchanged in a
 * FileResource. It ignores the requested width, height and options. handles and decode cast the
 * raw source to File, so a source that is not a File throws ClassCastException.
 */
package app.decoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileDecoder implements ResourceDecoder {
    @Override
    public boolean handles(Object source, Options decodeOptions) {
        return canHandle(
                (File) source,
                decodeOptions
        );
    }

    @Override
    public Resource decode(Object source, int width, int height, Options decodeOptions) {
        return decodeFile(
                (File) source,
                width,
                height,
                decodeOptions
        );
    }


    public Resource decodeFile(File data,
                               int requestWidth,
                               int requestHeight,
                               Options options) {
        return new FileResource(data);
    }

    /**
     * Returns true, so this decoder claims every File whatever the options.
     */
    public boolean canHandle(File data, Options options) {
        return true;
    }
}
