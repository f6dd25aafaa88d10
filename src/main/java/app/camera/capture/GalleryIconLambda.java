/*
 * Draws the gallery-button icon from the GALLERY drawable with content description "Gallery".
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

final class GalleryIconLambda implements Function2<Composer, Integer, UnitValue> {
    GalleryIconLambda () {}
    public static final GalleryIconLambda instance = new GalleryIconLambda();

    public final void content(Composer $composer, int $changed) {
        if (($changed & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // Unlike the capture icon, the tint here is white, so every opaque pixel of the
            // drawable is drawn white while its alpha is kept.
            IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(DrawableIds.GALLERY, $composer, 0), "Gallery", null, Color.Companion.getWhite_0d7_KjU(), $composer, 3128, 4);
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        content((Composer)p1, ((Number)p2).intValue());
        return UnitValue.INSTANCE;
    }

}
