// Stand-in for androidx.media3:media3-datasource (Google-only AAR): a media cache in a folder; one
// SimpleCache per folder at a time, as the real one insists.
package androidx.media3.datasource.cache;

import androidx.media3.database.DatabaseProvider;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public final class SimpleCache implements Cache {
    private static final Set<String> lockedFolders = new HashSet<>();

    private final File cacheDir;
    /**
     * Kept but never consulted, so this stub deletes nothing, unlike media3's cache, whose evictor
     * drops spans once the content outgrows its limit.
     */
    private final CacheEvictor evictor;
    private boolean released;

    public SimpleCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
        synchronized (lockedFolders) {
            if (!lockedFolders.add(cacheDir.getAbsolutePath())) {
                throw new IllegalStateException("Another SimpleCache instance uses the folder: " + cacheDir);
            }
        }
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IllegalStateException("Failed to create cache directory: " + cacheDir);
        }
        this.cacheDir = cacheDir;
        this.evictor = evictor;
    }

    @Override
    public long getCacheSpace() {
        long total = 0;
        File[] files = cacheDir.listFiles();
        if (files != null) for (File f : files) total += f.length();
        return total;
    }

    @Override
    public void release() {
        if (released) return;
        released = true;
        synchronized (lockedFolders) {
            lockedFolders.remove(cacheDir.getAbsolutePath());
        }
    }
}
