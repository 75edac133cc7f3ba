package app.schema;

import java.util.List;

import app.schema.k_2;
import u3.m;

/**
 * Static entry points that only delegate to k_2 and keep no state of their own.
 */
public final class SchemaFactory {
    public static final SchemaType<? extends Object> createDescriptor(u3.c_2<Object> classRef, List<? extends m> types, List<? extends SchemaType<Object>> schemas) {
        return k_2.d(classRef, types, schemas);
    }

    public static final SchemaType<Object> createFieldDescriptor(h4.e_2 context, m type) {
        return k_2.e(context, type);
    }

    public static final SchemaType<Object> createRawDescriptor(m type) {
        return k_2.f(type);
    }

    public static final SchemaType<Object> createTypeDescriptor(h4.e_2 context, m type) {
        return k_2.h(context, type);
    }

    public static final <T> SchemaType<T> createGenericDescriptor(u3.c_2<T> classRef) {
        return k_2.i(classRef);
    }

    /**
     * The strict flag is passed through unchanged; this class adds no checks on the list.
     */
    public static final List<SchemaType<Object>> createDescriptorList(h4.e_2 context, List<? extends m> types, boolean strict) {
        return k_2.j(context, types, strict);
    }
}
