/*
 * A Single operator that subscribes to its source through a relaying observer. Subscription and
 * success pass straight through, and only the error path runs the extra consumer before
 * forwarding.
 */
package app.reactive;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;

/**
 * Calls a consumer with the error of the source and relays
 * that error to the downstream.
 */
public final class SingleDoOnError extends Single {

    final SingleSource source;

    final Consumer onErrorAction;

    public SingleDoOnError(SingleSource source, Consumer onErrorAction) {
        this.source = source;
        this.onErrorAction = onErrorAction;
    }

    @Override
    protected void subscribeActual(SingleObserver observer) {
        // Each subscription creates a fresh observer bound to that downstream.
        source.subscribe(new DoOnErrorObserver(observer));
    }

    final class DoOnErrorObserver implements SingleObserver {
        private final SingleObserver downstream;

        DoOnErrorObserver(SingleObserver observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(Object value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            // If the consumer throws a non-fatal error, the downstream receives a
            // CompositeException holding both the original error and the consumer's, so neither is
            // lost. Fatal throwables are rethrown by throwIfFatal and never reach the downstream.
            try {
                onErrorAction.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);
        }

    }

}
