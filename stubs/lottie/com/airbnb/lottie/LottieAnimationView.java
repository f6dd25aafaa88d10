// Stand-in for com.airbnb.android:lottie (animation renderer, an AAR): the view that plays a
// Lottie animation. A renderer is not rebuilt here: the view keeps the animation it was given and
// whether it plays, and draws nothing of it.
package com.airbnb.lottie;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.List;

public class LottieAnimationView extends ImageView {
    private int animationResId;
    private String animationName;
    private boolean playing;
    private int repeatCount;
    private boolean autoPlay;
    private final List<Animator.AnimatorListener> listeners = new ArrayList<>();

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoPlay = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "lottie_autoPlay", false);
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

    /** Starts playing: the listeners hear that the animation started (it never ends here). */
    public void playAnimation() {
        playing = true;
        for (Animator.AnimatorListener listener : new ArrayList<>(listeners)) listener.onAnimationStart(null);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay && !playing) post(this::playAnimation);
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
