/*
 * Converts a pixel length to dp inside a composition, using the density read from LocalDensity.
 */
package app.topbar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.CompositionLocalsKt;

public abstract class DimensionUtils {
    public static final float pxToDp(float px, Composer composer, int changed) {
        // The replaceable group brackets the consume call; start and end must stay paired.
        composer.startReplaceableGroup(0x4B74ECB1);
        float dp = composer.consume(CompositionLocalsKt.getLocalDensity()).toDp_u2uoSUM_2(px);
        composer.endReplaceableGroup();
        return dp;
    }
}
