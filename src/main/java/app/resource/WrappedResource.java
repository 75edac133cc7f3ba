/*
 * Wraps one object, rejected if null, as a Glide Resource that always reports size 1 and does
 * nothing on recycle.
 */
package app.resource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

/**
 * Resource that holds a single non-null object.
 */
public class WrappedResource<T> implements Resource<T> {
    protected final T resource;

    public WrappedResource(T value) {
        this.resource = Preconditions.checkNotNull(value);
    }

    @Override
    public void recycle() {
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public Class<T> getResourceClass() {
        // The class comes from the runtime object, so a subclass instance reports its own concrete
        // class.
        return (Class<T>) this.resource.getClass();
    }

    @Override
    public final T get() {
        return this.resource;
    }
}
