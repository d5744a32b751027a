/*
 * Converts a TypoTolerance to and from a single boolean primitive. The descriptor declares a
 * BOOLEAN kind named TypoTolerance. serialize writes the boolean wrapped in a BooleanValue, and
 * deserialize reads one boolean and hands it to TypoTolerance.of for wrapping.
 */
package com.algolia.client.model.recommend

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a TypoTolerance as its plain boolean and reads one back.
 */
internal object TypoToleranceSerializer : KSerializer<TypoTolerance> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("TypoTolerance", PrimitiveKind.BOOLEAN)

    override fun serialize(encoder: Encoder, value: TypoTolerance) {
        when (value) {
            is TypoTolerance.BooleanValue -> encoder.encodeBoolean(value.value)
        }
    }

    override fun deserialize(decoder: Decoder): TypoTolerance = TypoTolerance.of(decoder.decodeBoolean())
}
