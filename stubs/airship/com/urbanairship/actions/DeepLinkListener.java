// Stand-in for com.urbanairship:urbanairship-core (Airship SDK, an AAR): the app's handler of
// Airship deep links; true when it took the link.
package com.urbanairship.actions;

public interface DeepLinkListener {
    boolean onDeepLink(String deepLink);
}
