// Stand-in for androidx.constraintlayout:constraintlayout (Google-only AAR): Guideline, a line at a distance or
// fraction of its ConstraintLayout that other views are tied to.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * This Guideline stays visible and obeys setVisibility. The library's Guideline makes itself GONE
 * when it is built and ignores setVisibility.
 */
public class Guideline extends View {
    public Guideline(Context context) {
        super(context);
    }

    public Guideline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Guideline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGuidelinePercent(float ratio) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) getLayoutParams();
        lp.guidePercent = ratio;
        setLayoutParams(lp);
    }

    void place(ConstraintLayout parent, ConstraintLayout.LayoutParams lp, int index, int width, int height) {
        boolean vertical = lp.orientation == 1;
        int size = vertical ? width : height;
        int at = lp.guidePercent >= 0 ? Math.round(size * lp.guidePercent)
                : lp.guideBegin != ConstraintLayout.UNSET ? lp.guideBegin
                : lp.guideEnd != ConstraintLayout.UNSET ? size - lp.guideEnd : 0;
        if (vertical) parent.setBounds(index, at, 0, at, height); else parent.setBounds(index, 0, at, width, at);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
