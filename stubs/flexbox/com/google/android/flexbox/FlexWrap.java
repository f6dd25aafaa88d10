// Stand-in for com.google.android.flexbox:flexbox (Google-only AAR): whether items wrap onto more lines.
package com.google.android.flexbox;

public @interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
    int WRAP_REVERSE = 2;
}
