/*
 * A Single that succeeds at once with the stored value, on every subscription.
 */
package app.reactive;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposables;

public final class SingleJust extends Single {
    final Object value;

    public SingleJust(Object item) {
        this.value = item;
    }

    @Override
    protected void subscribeActual(SingleObserver observer) {
        // Passes an already disposed Disposable first, since nothing is left to cancel before the
        // synchronous success.
        observer.onSubscribe(Disposables.disposed());
        observer.onSuccess(value);
    }
}
