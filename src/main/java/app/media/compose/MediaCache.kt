/*
 * Lazily builds one process-wide SimpleCache for media in a "media_cache" folder under the app's
 * cache directory, backed by a standalone database provider. Once created, the same instance is
 * returned on every later call, and least recently used entries are evicted when the size limit is
 * exceeded.
 */
package app.media.compose

import android.content.Context
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

object MediaCache {
    private var cache: SimpleCache? = null

    // Cache size in MB
    private const val cacheSize = 50

    fun getOrCreateCache(context: Context): SimpleCache {
        if (cache == null) {
            val cacheDirectory = File(context.cacheDir, "media_cache")
            val databaseProvider: DatabaseProvider = StandaloneDatabaseProvider(context)

            // With cacheSize at 50, the evictor limit is 50 * 1024 * 1024 = 52,428,800 bytes, and
            // toLong() makes this a Long multiplication.
            cache = SimpleCache(
                cacheDirectory,
                LeastRecentlyUsedCacheEvictor(cacheSize.toLong() * 1024 * 1024), // Cache size in bytes
                databaseProvider
            )
        }
        return cache!!
    }
}
