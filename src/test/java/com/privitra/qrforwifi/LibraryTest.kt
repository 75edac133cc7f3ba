/*
 * Exercises the SchemaFactory serializer lookups and WrappedResource on the plain JUnit runner.
 * Tape is a minimal kotlinx.serialization encoder that appends each primitive to a deque, and its
 * reader decodes by popping from the front. roundTrip drives one serializer through both sides of
 * one Tape, so a value comes back equal only when the serializer reads in the same order it wrote.
 * Each lookup result is checked this way, along with the null-or-throw behaviour for a type with
 * no serializer.
 */
package com.privitra.qrforwifi

import app.resource.WrappedResource
import app.schema.SchemaFactory
import app.schema.SchemaType
import app.schema.UnknownFieldException
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.modules.EmptySerializersModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

/** The library pieces, on the plain JUnit runner. */
class LibraryTest {

    /** Writes values in order (collections led by their size) and reads them back the same way. */
    @OptIn(ExperimentalSerializationApi::class)
    private class Tape : AbstractEncoder() {
        /**
         * The encoder and its reader share this deque, so reader() is used only after the value
         * has been written, and each Tape serves a single round trip.
         */
        val values = ArrayDeque<Any>()
        override val serializersModule = EmptySerializersModule()
        override fun encodeValue(value: Any) = values.addLast(value)
        /**
         * The size is written as an ordinary Int ahead of the elements, and decodeCollectionSize
         * reads it back first. For example, listOf("a", "b") leaves 2, "a", "b" on the deque.
         */
        override fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder =
            also { encodeInt(collectionSize) }

        fun reader() = object : AbstractDecoder() {
            override val serializersModule = EmptySerializersModule()
            override fun decodeValue() = values.removeFirst()
            // With sequential decoding the serializer reads every element in declared order,
            // taking collection sizes from decodeCollectionSize rather than asking for indices.
            override fun decodeSequentially() = true
            override fun decodeCollectionSize(descriptor: SerialDescriptor) = decodeInt()
            override fun decodeElementIndex(descriptor: SerialDescriptor) = CompositeDecoder.DECODE_DONE
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> roundTrip(schema: SchemaType<*>?, value: T): T {
        // The unchecked cast lets one helper accept any lookup's result. A null schema fails at
        // this cast.
        val s = schema as SchemaType<T>
        val tape = Tape()
        s.serialize(tape, value)
        return s.deserialize(tape.reader())
    }

    @Test
    fun schemaLookupsGiveWorkingSerializers() {
        val module = EmptySerializersModule()
        val text = SchemaFactory.createGenericDescriptor(String::class)
        assertEquals("kotlin.String", text.descriptor.serialName)
        assertEquals(PrimitiveKind.STRING, text.descriptor.kind)
        assertEquals("Wi-Fi", roundTrip(text, "Wi-Fi"))
        // The raw lookup is built from a full KType, so the list's element serializer comes from
        // the type argument.
        assertEquals(listOf("a", "b"), roundTrip(SchemaFactory.createRawDescriptor(typeOf<List<String>>()), listOf("a", "b")))
        assertEquals(7, roundTrip(SchemaFactory.createFieldDescriptor(module, typeOf<Int>()), 7))
        assertEquals(9L, roundTrip(SchemaFactory.createTypeDescriptor(module, typeOf<Long>()), 9L))
        val parts = SchemaFactory.createDescriptorList(module, listOf(typeOf<String>(), typeOf<Int>()), true)
        // Pair's serializer is assembled from its KClass, its two type arguments and the matching
        // serializer list. It round-trips as first, then second.
        @Suppress("UNCHECKED_CAST")
        val pair = SchemaFactory.createDescriptor(Pair::class as KClass<Any>, listOf(typeOf<String>(), typeOf<Int>()), parts)
        assertEquals("x" to 1, roundTrip(pair, "x" to 1))

        // A type with no serializer: null from the lenient lookups, an error from the strict one.
        assertNull(SchemaFactory.createTypeDescriptor(module, typeOf<Thread>()))
        assertNull(SchemaFactory.createDescriptorList(module, listOf(typeOf<String>(), typeOf<Thread>()), false))
        assertThrows(SerializationException::class.java) { SchemaFactory.createFieldDescriptor(module, typeOf<Thread>()) }
        // The declared type makes the assignment itself check that UnknownFieldException is an
        // IllegalArgumentException. The index appears in its message.
        val unknown: IllegalArgumentException = UnknownFieldException(3)
        assertEquals("An unknown field for index 3", unknown.message)
    }

    @Test
    fun wrappedResourceHoldsOneObject() {
        val payload = StringBuilder("payload")
        val resource = WrappedResource(payload)
        // After recycle() the wrapper still hands back the same instance through get().
        resource.recycle()
        assertSame(payload, resource.get())
        assertEquals(1, resource.size)
        assertEquals(StringBuilder::class.java, resource.resourceClass)
        // A null payload is refused when the wrapper is constructed.
        assertThrows(NullPointerException::class.java) { WrappedResource<String?>(null) }
    }
}
