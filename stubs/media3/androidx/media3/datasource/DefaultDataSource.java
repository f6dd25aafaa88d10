// Stand-in for androidx.media3:media3-datasource (Google-only AAR): reads files, assets and
// http(s) URIs.
package androidx.media3.datasource;

import android.content.Context;

public final class DefaultDataSource implements DataSource {
    private DefaultDataSource() {
    }

    public static final class Factory implements DataSource.Factory {
        private final Context context;

        public Factory(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
