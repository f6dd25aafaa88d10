/*
 * Okio FileSystem helpers: one creates a directory and any missing ancestors, the others test
 * whether a path exists or fetch its metadata, throwing when it is absent.
 */
package util

import java.io.FileNotFoundException
import java.io.IOException
import okio.FileSystem
import okio.Path

fun FileSystem.createDirectories(
    dir: Path,
    mustCreate: Boolean,
) {
    // Walks up from dir until an existing ancestor is found, pushing each missing path to the
    // front, so creation runs root-first, e.g. a/b/c with only a present yields [a/b, a/b/c].
    val directories = ArrayDeque<Path>()
    var canonicalDir: Path? = dir
    while (canonicalDir != null) {
        if (!exists(canonicalDir)) {
            directories.addFirst(canonicalDir)
            canonicalDir = canonicalDir.parent
        } else {
            break
        }
    }

    // An empty queue means dir itself already exists.
    if (mustCreate && directories.isEmpty()) {
        throw IOException("$dir already exists.")
    }

    for (directory in directories) {
        createDirectory(directory)
    }
}

internal fun FileSystem.exists(path: Path) = metadataOrNull(path) != null

internal fun FileSystem.getMetadataOrThrow(path: Path) =
    metadataOrNull(path) ?: throw FileNotFoundException("no such file: $path")
