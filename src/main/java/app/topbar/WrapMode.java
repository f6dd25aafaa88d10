/*
 * Two wrap modes, with a private entries list built from values().
 */
package app.topbar;

import collections.a_2;
import collections.b_2;

public enum WrapMode {
    Wrap,
    Expand;

    private static final a_2 entries = b_2.a(values());
}
