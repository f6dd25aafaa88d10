/*
 * Adapts a single source into a Flowable that emits at most one item. A success completes a
 * DeferredScalarSubscription with that value, and an error goes straight to the subscriber. The
 * subscriber object also serves as the Subscription, so cancelling it disposes the upstream single
 * too.
 */
package app.reactive;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscriptions.DeferredScalarSubscription;

import org.reactivestreams.Subscriber;

/**
 * Converts the success value of a single source into a stream.
 */
public final class SingleToFlowable extends Flowable {

    final SingleSource source;

    @SuppressWarnings("unchecked")
    public SingleToFlowable(SingleSource  source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber  s) {
        source.subscribe(new SingleToFlowableSubscriber(s));
    }

    static final class SingleToFlowableSubscriber extends DeferredScalarSubscription
            implements SingleObserver {


        private static final long serialVersionUID = 187782011903685568L;
        Disposable upstream;

        SingleToFlowableSubscriber(Subscriber  downstream) {
            super(downstream);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts the Disposable only when none is set yet, and only then is the
            // downstream given onSubscribe.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            // complete emits the value once the subscriber has requested, then completes. Without
            // a request yet, the value is held until one arrives.
            complete(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void cancel() {
            // The downstream only receives this object after onSubscribe has set upstream, so
            // upstream is set here.
            super.cancel();
            upstream.dispose();
        }
    }
}
