// Stand-in for androidx.media3:media3-datasource (Google-only AAR): decides what a full cache drops.
package androidx.media3.datasource.cache;

public interface CacheEvictor {
    long getMaxBytes();
}
