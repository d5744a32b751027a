/*
 * Represents a typo tolerance setting as a sealed interface, with a boolean wrapped in
 * BooleanValue and serialized through TypoToleranceSerializer.
 */
package com.algolia.client.model.recommend

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

/**
 * Typo tolerance setting, given as a boolean value.
 */
@Serializable(with = TypoToleranceSerializer::class)
public sealed interface TypoTolerance {
    @Serializable
    @JvmInline
    public value class BooleanValue(public val value: Boolean) : TypoTolerance

    public companion object {
        /**
         * Wraps the boolean, so of(true) yields BooleanValue(true).
         */
        public fun of(value: Boolean): TypoTolerance = BooleanValue(value)
    }
}
