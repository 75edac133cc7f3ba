package app.schema;

import app.schema.a_2;
import app.schema.h_2;

/**
 * A schema type also exposes its descriptor through getDescriptor.
 */
public interface SchemaType<T> extends h_2<T>, a_2<T> {
    e4.f_2 getDescriptor();
}
