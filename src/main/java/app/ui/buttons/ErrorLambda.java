package app.ui.buttons;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ErrorLambda implements Function2 {

    final static public ErrorLambda instance = new ErrorLambda();

    public final void render(Composer composer, int changed) {
        // As in the loading lambda, (changed & 0xB) == 2 holds for changed = 2 or 6. Otherwise the
        // body runs and emits nothing.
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
