package app.network

import okhttp3.Cache
import java.io.File

/**
 * One OkHttp disk cache per directory for the process. OkHttp allows one Cache on a directory at a
 * time, while the view-model factories build their clients again on every create. A cache is
 * reused while its size stays the same; a changed cache-size setting opens a new one.
 */
object DiskCaches {
    private val caches = HashMap<File, Cache>()

    @Synchronized
    fun obtain(directory: File, maxSize: Long): Cache =
        caches[directory]?.takeIf { it.maxSize() == maxSize }
            ?: Cache(directory, maxSize).also { caches[directory] = it }
}
