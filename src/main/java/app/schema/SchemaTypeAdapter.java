/*
 * Wraps kotlinx.serialization serializers as SchemaType values and forwards descriptor, serialize
 * and deserialize to the wrapped serializer unchanged. The factories let null pass through.
 */
package app.schema;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Presents a serializer found by the library's lookup as a SchemaType; every call goes to it.
 */
final class SchemaTypeAdapter<T> implements SchemaType<T> {
    private final KSerializer<T> serializer;

    private SchemaTypeAdapter(KSerializer<T> serializer) {
        this.serializer = serializer;
    }

    static <T> SchemaType<T> of(KSerializer<T> serializer) {
        // A null serializer yields null rather than an adapter, so callers must still check the
        // result.
        return serializer == null ? null : new SchemaTypeAdapter<T>(serializer);
    }

    static <T> List<SchemaType<T>> ofAll(List<KSerializer<T>> serializers) {
        // A null list gives null, not an empty list.
        if (serializers == null) return null;
        // Size and order are kept; each null element becomes a null entry through of.
        List<SchemaType<T>> list = new ArrayList<SchemaType<T>>(serializers.size());
        for (KSerializer<T> serializer : serializers) {
            list.add(of(serializer));
        }
        return list;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return serializer.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, T value) {
        serializer.serialize(encoder, value);
    }

    @Override
    public T deserialize(Decoder decoder) {
        return serializer.deserialize(decoder);
    }
}
