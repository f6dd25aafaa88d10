/*
 * Public empty subclass through which code outside this package calls the inherited static getter.
 */
package app.coroutine;

public abstract class CoroutineIntrinsics extends CoroutineIntrinsicsKt {
}
