/*
 * A Single operator whose per-subscription observer forwards onSubscribe and onError unchanged and
 * intercepts only onSuccess. The source is subscribed once for each downstream subscriber, so the
 * consumer runs once per delivered value.
 */
package app.reactive;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;

/**
 * Calls a consumer with the success value of the upstream source before
 * relaying it; an error thrown by the consumer goes to the downstream instead.
 */
public final class SingleDoOnSuccess extends Single {

    final SingleSource source;
    final Consumer onSuccessAction;

    public SingleDoOnSuccess(SingleSource source, Consumer onSuccessAction) {
        this.source = source;
        this.onSuccessAction = onSuccessAction;
    }

    @Override
    protected void subscribeActual(SingleObserver observer) {
        source.subscribe(new DoOnSuccessObserver(observer));
    }

    final class DoOnSuccessObserver implements SingleObserver {

        private final SingleObserver downstream;

        DoOnSuccessObserver( SingleObserver observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe( Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess( Object value) {
            // The consumer must finish before the value is forwarded. On a non-fatal throw the
            // downstream gets onError, and the return stops onSuccess from also being sent, so
            // only one terminal event goes out. Fatal throwables are rethrown.
            try {
                onSuccessAction.accept( value);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }

            downstream.onSuccess( value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }


    }

}
