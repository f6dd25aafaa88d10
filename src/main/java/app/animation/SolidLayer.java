/*
 * Draws a solid-colour layer on top of BaseDrawable. The constructor passes the layer model's
 * opacity and position as new animations, and its scale, rotation, skew, anchor and masks as
 * given. It then creates a colour animation that it both listens to and registers with the layer.
 * addValueCallback lets callers override the colour or attach a colour filter. draw copies the
 * current colour and any filter into the inherited paint before delegating to BaseDrawable.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import com.airbnb.lottie.LottieDrawable;
import keyframe.BaseKeyframeAnimation;
import keyframe.ColorFilterAnimation;
import keyframe.ColorKeyframeAnimation;
import layer.BaseLayer;
import model.LayerModel;
import app.res.styleable.PropertyKeys;
import value.LottieValueCallback;

public class SolidLayer extends BaseDrawable {
    private final String name;
    private final boolean hidden;
    private final BaseKeyframeAnimation colorAnimation;
    private final BaseLayer baseLayer;
    private BaseKeyframeAnimation colorFilterAnimation;

    public SolidLayer(LottieDrawable lottieDrawable, BaseLayer layer, LayerModel layerModel) {
        super(lottieDrawable,
                layer,
                layerModel.getOpacity().createAnimation(),
                layerModel.getPosition().createAnimation(),
                layerModel.getScale(),
                layerModel.getRotation(),
                layerModel.getSkew(),
                layerModel.getAnchor(),
                layerModel.getMasks());
        // The layer is kept so that colour-filter animations can later be added to and removed
        // from this same layer.
        this.baseLayer = layer;
        this.name = layerModel.getName();
        this.hidden = layerModel.isHidden();

        colorAnimation = layerModel.getColor().createAnimation();
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Keys are compared by reference, so only the PropertyKeys constants themselves match;
        // super has already received the callback in either case.
        if (property == PropertyKeys.COLOR) {
            colorAnimation.setValueCallback(callback);
        } else if (property == PropertyKeys.COLOR_FILTER) {
            // Removing the old filter animation first leaves at most one registered with the
            // layer, and a null callback simply clears it.
            if (colorFilterAnimation != null) {
                baseLayer.removeAnimation(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ColorFilterAnimation(callback);
                colorFilterAnimation.addUpdateListener(this);
                baseLayer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden layer returns before super.draw, so nothing at all is painted.
        if (hidden) {
            return;
        }
        // This assumes getColor().createAnimation() yields a ColorKeyframeAnimation; any other
        // type throws ClassCastException here.
        paint.setColor(((ColorKeyframeAnimation) colorAnimation).getColor());
        if (colorFilterAnimation != null) {
            paint.setColorFilter((ColorFilter) colorFilterAnimation.getValue());
        }
        super.draw(canvas, parentMatrix, parentAlpha);
    }
}
