// Stand-in for com.adjust.sdk:adjust-android (attribution SDK, an AAR): a deep link to resolve.
package com.adjust.sdk;

import android.net.Uri;

public class AdjustDeeplink {
    private final Uri deeplink;

    public AdjustDeeplink(Uri deeplink) {
        this.deeplink = deeplink;
    }

    public Uri getUrl() {
        return deeplink;
    }
}
