// Stand-in for androidx.media3:media3-datasource (Google-only AAR): a source of media bytes.
package androidx.media3.datasource;

public interface DataSource {
    interface Factory {
    }
}
