/*
 * A factory turns a data object into a Fetcher or returns null to decline it. fetch then produces
 * the loaded result, which may be null.
 */
package app.fetch;

import G.e_2;
import S.m_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import bj.d_2;

public interface Fetcher {

    interface FetcherFactory {
        @Nullable
        Fetcher build(@NonNull Object obj, @NonNull m_2 options, @NonNull e_2 imageLoader);
    }

    @Nullable
    Object fetch(d_2 continuation);

}
