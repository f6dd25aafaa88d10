/*
 * Supplies the camera screen's two icon slots, capture and gallery, each built once when the class
 * loads by wrapping a stateless drawing singleton with composableLambdaInstance. The getters
 * return whatever the public static fields hold when they are called.
 */
package app.camera.capture;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.functions.Function2;
import app.lang.UnitValue;

/**
 * 相机界面的图标
 */
public final class CameraIcons {

    public static final CameraIcons instance = new CameraIcons();

    /**
     * 拍摄按钮图标
     */
    public final Function2<Composer, Integer, UnitValue> getCaptureIcon() { return captureIcon; }

    public static Function2<Composer, Integer, UnitValue> captureIcon =  ComposableLambdaKt.composableLambdaInstance(270833798, false, CaptureIconLambda.instance);

    /**
     * 相册按钮图标
     */
    public final Function2<Composer, Integer, UnitValue> getGalleryIcon() { return galleryIcon; }

    public static Function2<Composer, Integer, UnitValue> galleryIcon =  ComposableLambdaKt.composableLambdaInstance(253350114, false, GalleryIconLambda.instance);

}
