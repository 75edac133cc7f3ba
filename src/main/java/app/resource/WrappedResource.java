package app.resource;

import p2.k_2;

import w1.v_2;

/**
 * Resource that holds a single non-null object.
 */
public class WrappedResource<T> implements v_2<T> {
    protected final T resource;

    public WrappedResource(T value) {
        this.resource = k_2.d(value);
    }

    @Override
    public void a() {
    }

    @Override
    public final int getSize() {
        // Always reports a size of one because exactly one object is held.
        return 1;
    }

    @Override
    public Class<T> b() {
        // Unchecked cast; the runtime class may be a subclass of T.
        return (Class<T>) this.resource.getClass();
    }

    @Override
    public final T get() {
        return this.resource;
    }
}
