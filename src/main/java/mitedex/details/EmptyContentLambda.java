/*
 * Composable content that draws nothing: content only calls skipToGroupEnd when the masked change
 * flags equal 2 and the composer is skipping. invoke casts its arguments and returns the unit
 * value.
 */
package mitedex.details;

import androidx.compose.runtime.Composer;

import app.functions.Function2;
import app.lang.UnitValue;

final class EmptyContentLambda implements Function2<Composer, Integer, UnitValue> {
    EmptyContentLambda () {}
    public static final EmptyContentLambda instance = new EmptyContentLambda();

    public final void content(Composer $composer, int $changed) {
        if (($changed & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        content((Composer)p1, ((Number)p2).intValue());
        return UnitValue.INSTANCE;
    }
}
