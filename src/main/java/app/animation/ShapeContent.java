/*
 * Wraps a ShapeModel for playback. The constructor copies the model's name, hidden flag and type,
 * and turns its position, size and rotation into keyframe animations. It passes each animation to
 * the layer's addAnimation and subscribes itself to all three. When any of them reports a change,
 * onValueChanged relays it to every listener registered through addListener, in the order they
 * were added. setContents does nothing.
 */
package app.animation;

import java.util.ArrayList;
import java.util.List;
import keyframe.BaseKeyframeAnimation;
import keyframe.BaseKeyframeAnimation.AnimationListener;
import layer.BaseLayer;
import model.ShapeModel;
import model.ShapeModel.ShapeType;

public class ShapeContent implements Content, AnimationListener {
    /**
     * This is a raw list, but only addListener writes to it, so every entry is an
     * AnimationListener and the cast in onValueChanged holds.
     */
    private final List listeners = new ArrayList<>();
    private final String name;
    private final boolean hidden;
    private final ShapeType type;
    private final BaseKeyframeAnimation positionAnimation;
    private final BaseKeyframeAnimation sizeAnimation;
    private final BaseKeyframeAnimation rotationAnimation;

    public ShapeContent(BaseLayer layer, ShapeModel shape) {
        this.name = shape.getName();
        this.hidden = shape.isHidden();
        this.type = shape.getType();

        positionAnimation = shape.getPosition().createAnimation();
        sizeAnimation = shape.getSize().createAnimation();
        rotationAnimation = shape.getRotation().createAnimation();

        layer.addAnimation(positionAnimation);
        layer.addAnimation(sizeAnimation);
        layer.addAnimation(rotationAnimation);

        positionAnimation.addUpdateListener(this);
        sizeAnimation.addUpdateListener(this);
        rotationAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        // size() is re-read on each pass, so a listener added during notification is called in
        // this same pass.
        for (int i = 0; i < listeners.size(); i++) {
            ((AnimationListener) listeners.get(i)).onValueChanged();
        }
    }

    @Override
    public void setContents(List contentsBefore, List contentsAfter) {
    }

    void addListener(AnimationListener listener) {
        // There is no duplicate check, so a listener added twice is notified twice for each
        // change.
        listeners.add(listener);
    }

    public BaseKeyframeAnimation getSizeAnimation() {
        return sizeAnimation;
    }

    public BaseKeyframeAnimation getRotationAnimation() {
        return rotationAnimation;
    }

    public BaseKeyframeAnimation getPositionAnimation() {
        return positionAnimation;
    }

    ShapeType getType() {
        return type;
    }

    public boolean isHidden() {
        return hidden;
    }
}
