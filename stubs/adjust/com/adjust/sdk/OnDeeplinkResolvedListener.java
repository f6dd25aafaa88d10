// Stand-in for com.adjust.sdk:adjust-android (attribution SDK, an AAR): the answer to a deep link
// resolution.
package com.adjust.sdk;

public interface OnDeeplinkResolvedListener {
    void onDeeplinkResolved(String resolvedLink);
}
