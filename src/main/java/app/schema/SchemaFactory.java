/*
 * Turns Kotlin class and type references into SchemaType values by asking kotlinx.serialization's
 * SerializersKt for a serializer and passing the result to SchemaTypeAdapter. The variants differ
 * in whether a serializers module is consulted, whether a missing serializer throws or comes back
 * as null, and whether a whole list of type parameters is resolved at once.
 */
package app.schema;

import java.util.List;

import kotlinx.serialization.SerializersKt;
import kotlin.reflect.KType;

/**
 * Static entry points that only delegate to the library's serializer lookup and keep no state of their own.
 */
public final class SchemaFactory {
    public static final SchemaType<? extends Object> createDescriptor(kotlin.reflect.KClass<Object> classRef, List<? extends KType> types, List<? extends SchemaType<Object>> schemas) {
        // The element-type supplier reads only the first entry of types, so types must be
        // non-empty whenever the library calls it.
        return SchemaTypeAdapter.of(SerializersKt.parametrizedSerializerOrNull(classRef, schemas, () -> types.get(0).getClassifier()));
    }

    public static final SchemaType<Object> createFieldDescriptor(kotlinx.serialization.modules.SerializersModule context, KType type) {
        return SchemaTypeAdapter.of(SerializersKt.serializer(context, type));
    }

    public static final SchemaType<Object> createRawDescriptor(KType type) {
        return SchemaTypeAdapter.of(SerializersKt.serializer(type));
    }

    public static final SchemaType<Object> createTypeDescriptor(kotlinx.serialization.modules.SerializersModule context, KType type) {
        // Unlike createFieldDescriptor, this uses the null-returning lookup, so an unsupported
        // type reaches the adapter as null instead of throwing.
        return SchemaTypeAdapter.of(SerializersKt.serializerOrNull(context, type));
    }

    public static final <T> SchemaType<T> createGenericDescriptor(kotlin.reflect.KClass<T> classRef) {
        return SchemaTypeAdapter.of(SerializersKt.serializer(classRef));
    }

    public static final List<SchemaType<Object>> createDescriptorList(kotlinx.serialization.modules.SerializersModule context, List<? extends KType> types, boolean strict) {
        return SchemaTypeAdapter.ofAll(SerializersKt.serializersForParameters(context, types, strict));
    }
}
