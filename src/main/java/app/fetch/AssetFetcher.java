/*
 * Loads an image from a packaged app asset named by a Uri. The factory accepts the Uri only when
 * ImageUtils.isAssetUri approves it and otherwise returns null. fetch builds an asset path from
 * the Uri's path segments and opens that asset through options.g(). It wraps the stream as a
 * buffered okio source and returns it with a MIME type guessed from the path, tagged as coming
 * from disk.
 */
package app.fetch;

import G.e_2;
import S.m_2;
import Yi.t_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import bj.d_2;
import decode.AssetPath;
import decode.DataOrigin;
import decode.SourceFactory;
import util.ImageUtils;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import okio.Okio;

final public class AssetFetcher implements Fetcher {


    private final Uri uri;
    private final m_2 options;

    public AssetFetcher(Uri uri, m_2 options) {
        this.uri = uri;
        this.options = options;
    }

    @Nullable
    @Override
    public Object fetch(d_2 continuation) {
        try {
            // The path string is built from the Uri's path segments by t_2 helpers. The same
            // string is used to open the asset, as the AssetPath and as the input for the MIME
            // lookup, so all three always agree.
            String joined = t_2.s0(t_2.a0(uri.getPathSegments(), 1), "/", null, null, 0, null, null, 62, null);
            return new SourceImageResult(
                    SourceFactory.fromAsset(
                        Okio.buffer(
                                Okio.source(
                                        options.g()
                                                .getAssets()
                                                .open(joined)
                                )
                        ),
                        options.g(),
                        new AssetPath(joined)
                            ),
                    ImageUtils.getMimeType(MimeTypeMap.getSingleton(), joined),
                    DataOrigin.DISK
            );
        } catch (Throwable e) {
            // Any failure, such as an IOException when the asset is missing, reaches the caller as
            // the original exception rather than wrapped in another one.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions such as IOException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    final public static class UriFetcherFactory implements Fetcher.FetcherFactory  {

        @Nullable
        @Override
        public Fetcher build(@NonNull Object obj, @NonNull m_2 options, @NonNull e_2 imageLoader) {
            // The cast throws ClassCastException if obj is not a Uri, so this factory must be
            // offered only Uri data.
            return create((Uri) obj, options, imageLoader);
        }


        @Nullable
        public Fetcher create(Uri uri , m_2 options, e_2 imageLoader) {

            if(!ImageUtils.isAssetUri(uri))
            {
                return null;
            }
            else{
                return new AssetFetcher(uri,options);
            }

        }
    }


}
