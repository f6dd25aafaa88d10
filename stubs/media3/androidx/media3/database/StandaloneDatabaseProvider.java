// Stand-in for androidx.media3:media3-database (Google-only AAR): the cache index in the app's own
// database file.
package androidx.media3.database;

import android.content.Context;

public final class StandaloneDatabaseProvider implements DatabaseProvider {
    private final Context context;

    public StandaloneDatabaseProvider(Context context) {
        this.context = context.getApplicationContext();
    }
}
