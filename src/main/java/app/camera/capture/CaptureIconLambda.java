/*
 * Draws the capture-button icon from the CAPTURE drawable with content description "Capture".
 * invoke casts its two untyped arguments to the composer and an int of change flags, calls
 * content, and returns the unit value.
 */
package app.camera.capture;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.lang.UnitValue;
import app.res.DrawableIds;

import app.functions.Function2;

final class CaptureIconLambda implements Function2<Composer, Integer, UnitValue> {
    CaptureIconLambda () {}
    public static final CaptureIconLambda instance = new CaptureIconLambda();

    public final void content(Composer $composer, int $changed) {
        // When the masked change flags equal 2 and the composer is skipping, the group is skipped
        // and no icon is emitted again.
        if (($changed & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // An unspecified tint applies no color filter, so the drawable keeps its own colors.
            IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(DrawableIds.CAPTURE, $composer, 0), "Capture", null, Color.Companion.getUnspecified_0d7_KjU(), $composer, 3128, 4);
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        content((Composer)p1, ((Number)p2).intValue());
        return UnitValue.INSTANCE;
    }

}
