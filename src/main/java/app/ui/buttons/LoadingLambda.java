package app.ui.buttons;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class LoadingLambda implements Function2 {

    final static public LoadingLambda instance = new LoadingLambda();

    public final void render(Composer composer, int changed) {
        // Skips only when changed & 0xB equals 2 and the composer allows skipping. Both changed = 2
        // and changed = 6 give 2.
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
