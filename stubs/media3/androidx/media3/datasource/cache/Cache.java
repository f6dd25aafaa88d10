// Stand-in for androidx.media3:media3-datasource (Google-only AAR): a media byte cache.
package androidx.media3.datasource.cache;

public interface Cache {
    long getCacheSpace();

    void release();
}
