// Stand-in for androidx.media3:media3-datasource (Google-only AAR): reads through a cache in front
// of an upstream data source.
package androidx.media3.datasource.cache;

import androidx.media3.datasource.DataSource;

public final class CacheDataSource implements DataSource {
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;

    private CacheDataSource() {
    }

    /**
     * Only keeps its settings; unlike Media3's factory, it has no createDataSource, so no cached
     * reads ever happen.
     */
    public static final class Factory implements DataSource.Factory {
        private Cache cache;
        private DataSource.Factory upstream;
        private int flags;

        public Factory setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public Factory setUpstreamDataSourceFactory(DataSource.Factory upstream) {
            this.upstream = upstream;
            return this;
        }

        public Factory setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Cache getCache() {
            return cache;
        }
    }
}
