// Stand-in for com.facebook.fresco:fresco (image pipeline, an AAR): what a drawee view shows.
package com.facebook.drawee.interfaces;

import android.net.Uri;

public interface DraweeController {
    Uri getUri();

    boolean isAutoPlayAnimations();
}
