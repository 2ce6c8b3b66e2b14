package c.b.b.b.g;

/** Stand-in for Google Play services' finished task (shrunk name h_2): a result or a failure. */
public class h_2<T> {
    private final T result;
    private final Exception failure;

    public h_2(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /** The result; the failure is thrown as the given type when it is one, else wrapped. */
    public <X extends Throwable> T a(Class<X> type) throws X {
        if (failure == null)
            return result;
        if (type.isInstance(failure))
            throw type.cast(failure);
        throw new IllegalStateException(failure);
    }
}
