/*
 * Loads an image from a local File. fetch turns the file into an okio Path, opens it through
 * SourceFactory.fromFile and pairs it with a MIME type looked up from the file's extension, marked
 * as disk origin. The factory ignores the options and the loader.
 */
package app.fetch;

import G.e_2;
import S.m_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import bj.d_2;
import decode.DataOrigin;
import decode.SourceFactory;
import files.FileExtensions;

import android.webkit.MimeTypeMap;

import java.io.File;

import okio.Path;

public final class FileFetcher implements Fetcher {

    private final File file;

    public FileFetcher(File file) {
        this.file = file;
    }

    @Nullable
    @Override
    public Object fetch(d_2 continuation) {
        Path path = Path.get(file, false);
        return new SourceImageResult(
                SourceFactory.fromFile(path, null, null, null, 14, null),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileExtensions.getExtension(file)),
                DataOrigin.DISK);
    }


    public static final class FileFetcherFactory implements Fetcher.FetcherFactory {
        @Nullable
        @Override
        public Fetcher build(@NonNull Object obj, @NonNull m_2 options, @NonNull e_2 imageLoader) {
            return create((File) obj, options, imageLoader);
        }

        @Nullable
        public Fetcher create(File obj, @NonNull m_2 options, @NonNull e_2 imageLoader) {
            return new FileFetcher(obj);
        }
    }
}
