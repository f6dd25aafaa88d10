package app.ui.buttons;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class EmptyLambda implements Function2 {

    final static public EmptyLambda instance = new EmptyLambda();

    public final void render(Composer composer, int changed) {
        // The body emits nothing, so the only real work is skipToGroupEnd when changed & 0xB is 2
        // and skipping is allowed.
        if ((changed & 0xB) != 2 || !composer.getSkipping()) {

        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
