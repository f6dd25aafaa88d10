// Stand-in for com.airbnb.android:lottie (animation renderer, an AAR): the view that plays a
// Lottie animation. A renderer is not rebuilt here: the view keeps the animation it was given and
// whether it plays, and draws nothing of it.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private int animationResId;
    private String animationName;
    private boolean playing;
    private int repeatCount;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimation(int rawRes) {
        animationResId = rawRes;
        animationName = null;
    }

    public void setAnimation(String assetName) {
        animationName = assetName;
        animationResId = 0;
    }

    public int getAnimationResId() {
        return animationResId;
    }

    public String getAnimationName() {
        return animationName;
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void playAnimation() {
        playing = true;
    }

    public void pauseAnimation() {
        playing = false;
    }

    public void cancelAnimation() {
        playing = false;
    }

    public boolean isAnimating() {
        return playing;
    }
}
