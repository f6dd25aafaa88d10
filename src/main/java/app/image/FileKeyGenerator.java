/*
 * Builds cache keys for File data. The key is the path alone, or the path and the last-modified
 * time joined by a colon, so an edited file gets a new key.
 */
package app.image;

import coil.request.Options;

import java.io.File;

public final class FileKeyGenerator implements KeyFactory {
    private final boolean useLastModified;

    public FileKeyGenerator(boolean useLastModified) {
        this.useLastModified = useLastModified;
    }

    @Override
    public String generateKey(Object data, Options options) {

        return fileKey(((File) data), options);
    }

    /**
     * With the flag set, /a/b.png modified at 1000 gives "/a/b.png:1000".
     */
    public String fileKey(File data, Options options) {
        return useLastModified
                ? (data.getPath() + ":" + data.lastModified())
                : data.getPath();
    }
}
