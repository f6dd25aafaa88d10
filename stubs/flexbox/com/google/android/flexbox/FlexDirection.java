// Stand-in for com.google.android.flexbox:flexbox (Google-only AAR): the main axis of the items.
package com.google.android.flexbox;

public @interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
    int COLUMN = 2;
    int COLUMN_REVERSE = 3;
}
