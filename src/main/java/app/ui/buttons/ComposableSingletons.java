/*
 * Holds three composable lambdas, created once in the static initializer and shared through static
 * fields and getters. Each wraps a stateless render lambda under a fixed group key, with tracking
 * off. The wrapped render bodies emit nothing and only skip to the group end when skipping is
 * allowed.
 */
package app.ui.buttons;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons {
    public static final ComposableSingletons instance = new ComposableSingletons();
    public static Function2 loadingLambda;
    public static Function2 errorLambda;
    public static Function2 emptyLambda;

    public final Function2 getLoadingLambda() {
        return loadingLambda;
    }

    public final Function2 getErrorLambda() {
        return errorLambda;
    }

    public final Function2 getEmptyLambda() {
        return emptyLambda;
    }

    static {
        // The false argument makes each lambda untracked, and every lambda keeps its own constant
        // key.
        loadingLambda = ComposableLambdaKt.composableLambdaInstance(1301735506, false, LoadingLambda.instance);
        errorLambda = ComposableLambdaKt.composableLambdaInstance(-2131401496, false, ErrorLambda.instance);
        emptyLambda = ComposableLambdaKt.composableLambdaInstance(1284475152, false, EmptyLambda.instance);
    }
}
