/*
 * Passes each completion, error and item signal unchanged to a delegate observer; the
 * constructor's subscriber goes only to the superclass.
 */
package app.callbacks;

import app.Observer;

public final class ForwardingObserver extends Observer {
    // Downstream subscriber to notify
    final Observer delegate;

    public ForwardingObserver(Observer subscriber, Observer delegate) {
        super(subscriber);
        // A null delegate is not rejected here; it fails on the first signal.
        this.delegate = delegate;
    }

    @Override
    public final void onComplete() {
        delegate.onComplete();
    }

    @Override
    public final void onError(Throwable t) {
        delegate.onError(t);
    }

    @Override
    public final void onNext(Object t) {

        delegate.onNext(t);
    }
}
