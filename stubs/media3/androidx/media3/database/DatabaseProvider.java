// Stand-in for androidx.media3:media3-database (Google-only AAR): where a cache keeps its index.
package androidx.media3.database;

public interface DatabaseProvider {
}
