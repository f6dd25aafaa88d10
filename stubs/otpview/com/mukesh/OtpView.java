// Stand-in for com.github.mukeshsolanki:android-otpview-pinview (an AAR on JitPack): the one-time
// code field, an EditText limited to digits whose length is the number of code boxes.
package com.mukesh;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpView extends EditText {
    private int itemCount = 4;

    public OtpView(Context context) {
        super(context);
        setUp();
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readItemCount(attrs);
        setUp();
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readItemCount(attrs);
        setUp();
    }

    /** The layout's app:OtpView_itemCount, when it gives one. */
    private void readItemCount(AttributeSet attrs) {
        if (attrs == null) return;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("OtpView_itemCount".equals(attrs.getAttributeName(i))) {
                itemCount = attrs.getAttributeIntValue(i, itemCount);
            }
        }
    }

    private void setUp() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(itemCount)});
    }

    public void setItemCount(int count) {
        itemCount = count;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
    }

    public int getItemCount() {
        return itemCount;
    }

    /** The background of the digit boxes (one drawable for all of them here). */
    public void setItemBackground(android.graphics.drawable.Drawable background) {
        setBackground(background);
    }
}
