/*
 * Draws the PLACEHOLDER drawable as a plain Image, reached through invoke, which casts the
 * composer and change flags and returns the unit value. The same check as the other content
 * lambdas skips drawing when the masked flags equal 2 and the composer is skipping.
 */
package mitedex.details;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.lang.UnitValue;
import app.res.DrawableIds;

import app.functions.Function2;

final class ImageContentLambda implements Function2<Composer, Integer, UnitValue> {
    ImageContentLambda () {}
    public static final ImageContentLambda instance = new ImageContentLambda();

    public final void content(Composer $composer, int $changed) {
        if (($changed & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // A null content description leaves the image without an accessibility label.
            ImageKt.Image(PainterResources_androidKt.painterResource(DrawableIds.PLACEHOLDER, $composer, 0), null, null, null, null, 0.0F, null, $composer, 56, 124);
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        content((Composer)p1, ((Number)p2).intValue());
        return UnitValue.INSTANCE;
    }
}
