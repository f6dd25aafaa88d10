/*
 * A Single operator that passes success through unchanged. On an upstream error it asks the
 * function for a fallback source and subscribes to it with the same downstream. The observer is
 * itself the Disposable handed downstream and holds the current upstream in its AtomicReference.
 * ResumeSingleObserver places the fallback's Disposable in that same reference, so disposing the
 * observer cancels whichever source is active.
 */
package app.reactive;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.ResumeSingleObserver;

/**
 * Resumes the flow with the single source that a function returns for the
 * error of the upstream.
 */
public final class SingleResumeNext extends Single {

    final SingleSource source;

    final Function fallbackFunction;

    public SingleResumeNext(SingleSource source,
                               Function fallbackFunction) {
        this.source = source;
        this.fallbackFunction = fallbackFunction;
    }


    @Override
    protected void subscribeActual(SingleObserver observer) {
        source.subscribe(new ResumeNextObserver(observer, fallbackFunction));
    }

    static final class ResumeNextObserver
            extends AtomicReference<Disposable>
            implements SingleObserver, Disposable {

        private static final long serialVersionUID = -5314538511045349925L;

        final SingleObserver downstream;

        final Function nextFunction;

        ResumeNextObserver(SingleObserver downstream,
                              Function nextFunction) {
            this.downstream = downstream;
            this.nextFunction = nextFunction;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts only the first upstream. A later one is disposed and rejected, so
            // the downstream never gets onSubscribe twice.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // Reads the held reference, which DisposableHelper.dispose swaps for its disposed
            // marker.
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSuccess(Object value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            SingleSource source;

            // If the function throws or returns null (caught by requireNonNull), the flow ends
            // with a CompositeException of the original error and the new one. Fatal throwables
            // are rethrown.
            try {
                source = (SingleSource) ObjectHelper.requireNonNull(nextFunction.apply(e), "The nextFunction returned a null SingleSource.");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(new CompositeException(e, ex));
                return;
            }

            source.subscribe(new ResumeSingleObserver(this, downstream));
        }

    }
}
