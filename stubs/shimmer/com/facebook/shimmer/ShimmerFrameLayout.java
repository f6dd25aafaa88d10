// Stand-in for com.facebook.shimmer:shimmer (an AAR): a FrameLayout whose loading shimmer runs
// between startShimmer and stopShimmer (shown here as a pulsing alpha of its content).
package com.facebook.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShimmerFrameLayout extends FrameLayout {
    private ValueAnimator animator;

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Nothing shimmers until this is called here, whereas the library by default starts on its own
     * when the view is attached.
     */
    public void startShimmer() {
        if (isShimmerStarted()) return;
        animator = ValueAnimator.ofFloat(1f, 0.4f);
        animator.setDuration(1000);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> setAlpha((Float) a.getAnimatedValue()));
        animator.start();
    }

    public void stopShimmer() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setAlpha(1f);
    }

    public boolean isShimmerStarted() {
        return animator != null;
    }
}
