package app;

/**
 * Receives a stream's events; the subscriber given at construction is the one it was made for.
 */
public abstract class Observer {
    /**
     * Set once at construction and never reassigned; subclasses read it directly.
     */
    protected final Observer subscriber;

    public Observer(Observer subscriber) {
        this.subscriber = subscriber;
    }

    public abstract void onComplete();

    public abstract void onError(Throwable t);

    public abstract void onNext(Object t);
}
