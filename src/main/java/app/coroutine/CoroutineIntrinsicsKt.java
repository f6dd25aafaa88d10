/*
 * Hands out the single COROUTINE_SUSPENDED enum constant, typed as a plain Object.
 */
package app.coroutine;

abstract class CoroutineIntrinsicsKt extends CoroutineIntrinsicsBase {

    public static Object getCOROUTINE_SUSPENDED() {
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
