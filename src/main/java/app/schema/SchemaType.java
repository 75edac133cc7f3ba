/*
 * One object that both encodes and decodes T, exposing the descriptor shared by both directions.
 */
package app.schema;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface SchemaType<T> extends SerializationStrategy<T>, DeserializationStrategy<T>, KSerializer<T> {
    SerialDescriptor getDescriptor();
}
