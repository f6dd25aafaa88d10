// Stand-in for com.google.android.flexbox:flexbox (Google-only AAR): a layout manager that keeps the
// flex settings it is given and lays its items out one after another, as a vertical list.
package com.google.android.flexbox;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;

public class FlexboxLayoutManager extends LinearLayoutManager {
    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.NOWRAP;
    private int justifyContent = JustifyContent.FLEX_START;
    private int alignItems = AlignItems.FLEX_START;

    public FlexboxLayoutManager(Context context) {
        super(context);
    }

    public int getFlexDirection() { return flexDirection; }

    public void setFlexDirection(int flexDirection) { this.flexDirection = flexDirection; }

    public int getFlexWrap() { return flexWrap; }

    public void setFlexWrap(int flexWrap) { this.flexWrap = flexWrap; }

    public int getJustifyContent() { return justifyContent; }

    public void setJustifyContent(int justifyContent) { this.justifyContent = justifyContent; }

    public int getAlignItems() { return alignItems; }

    public void setAlignItems(int alignItems) { this.alignItems = alignItems; }
}
