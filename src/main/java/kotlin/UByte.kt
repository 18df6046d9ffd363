package kotlin

import kotlin.ranges.UIntRange

/**
 * An unsigned byte.
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
public inline class UByte @PublishedApi internal constructor(@PublishedApi internal val data: Byte) : Comparable<UByte> {
    /**
     * data holds the raw 8-bit pattern, so bit-level ops (and, or, xor, inv) stay in UByte.
     * Arithmetic and comparisons first widen both sides with a 0xFF mask, which gives 0..255.
     * Sums, differences and products are therefore UInt and do not wrap at 8 bits: 200u + 100u is
     * 300u. Subtraction wraps at 32 bits instead: 1u - 2u is 4294967295u. Only inc and dec stay in
     * UByte and wrap within 8 bits, so 255 becomes 0 and 0 becomes 255. toByte returns the bits
     * unchanged, so 200 becomes -56, which is 200 - 256. MIN_VALUE is the all-zero byte. MAX_VALUE
     * is byte -1, all eight bits set, which reads as 255.
     */
    companion object {
        /**
         * A constant holding the minimum value an instance of UByte can have.
         */
        public const val MIN_VALUE: UByte = UByte(0.toByte())
        /**
         * A constant holding the maximum value an instance of UByte can have.
         */
        public const val MAX_VALUE: UByte = UByte((-1).toByte())
        /**
         * The number of bytes used to represent an instance of UByte in a binary form.
         */
        public const val SIZE_BYTES: Int = 1
        /**
         * The number of bits used to represent an instance of UByte in a binary form.
         */
        public const val SIZE_BITS: Int = 8
    }

    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified other value, a negative number if it's less than other,
     * or a positive number if it's greater than other.
     */
    @kotlin.internal.InlineOnly
    public override inline operator fun compareTo(other: UByte): Int = this.toInt().compareTo(other.toInt())
    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified other value, a negative number if it's less than other,
     * or a positive number if it's greater than other.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun compareTo(other: UShort): Int = this.toInt().compareTo(other.toInt())
    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified other value, a negative number if it's less than other,
     * or a positive number if it's greater than other.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun compareTo(other: UInt): Int = this.toUInt().compareTo(other)
    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified other value, a negative number if it's less than other,
     * or a positive number if it's greater than other.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun compareTo(other: ULong): Int = this.toULong().compareTo(other)

    /**
     * Adds the other value to this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun plus(other: UByte): UInt = this.toUInt() + other.toUInt()
    /**
     * Adds the other value to this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun plus(other: UShort): UInt = this.toUInt() + other.toUInt()
    /**
     * Adds the other value to this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun plus(other: UInt): UInt = this.toUInt() + other
    /**
     * Adds the other value to this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun plus(other: ULong): ULong = this.toULong() + other

    /**
     * Subtracts the other value from this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun minus(other: UByte): UInt = this.toUInt() - other.toUInt()
    /**
     * Subtracts the other value from this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun minus(other: UShort): UInt = this.toUInt() - other.toUInt()
    /**
     * Subtracts the other value from this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun minus(other: UInt): UInt = this.toUInt() - other
    /**
     * Subtracts the other value from this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun minus(other: ULong): ULong = this.toULong() - other

    /**
     * Multiplies this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun times(other: UByte): UInt = this.toUInt() * other.toUInt()
    /**
     * Multiplies this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun times(other: UShort): UInt = this.toUInt() * other.toUInt()
    /**
     * Multiplies this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun times(other: UInt): UInt = this.toUInt() * other
    /**
     * Multiplies this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun times(other: ULong): ULong = this.toULong() * other

    /**
     * Divides this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun div(other: UByte): UInt = this.toUInt() / other.toUInt()
    /**
     * Divides this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun div(other: UShort): UInt = this.toUInt() / other.toUInt()
    /**
     * Divides this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun div(other: UInt): UInt = this.toUInt() / other
    /**
     * Divides this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun div(other: ULong): ULong = this.toULong() / other

    /**
     * Calculates the remainder of dividing this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun rem(other: UByte): UInt = this.toUInt() % other.toUInt()
    /**
     * Calculates the remainder of dividing this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun rem(other: UShort): UInt = this.toUInt() % other.toUInt()
    /**
     * Calculates the remainder of dividing this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun rem(other: UInt): UInt = this.toUInt() % other
    /**
     * Calculates the remainder of dividing this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun rem(other: ULong): ULong = this.toULong() % other

    /**
     * Increments this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun inc(): UByte = UByte(data.inc())

    /**
     * Decrements this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun dec(): UByte = UByte(data.dec())

    /**
     * Creates a range from this value to the specified [other] value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun rangeTo(other: UByte): UIntRange = UIntRange(this.toUInt(), other.toUInt())

    /**
     * Performs a bitwise AND operation between the two values.
     */
    @kotlin.internal.InlineOnly
    public inline infix fun and(other: UByte): UByte = UByte(this.data.and(other.data))

    /**
     * Performs a bitwise OR operation between the two values.
     */
    @kotlin.internal.InlineOnly
    public inline infix fun or(other: UByte): UByte = UByte(this.data.or(other.data))

    /**
     * Performs a bitwise XOR operation between the two values.
     */
    @kotlin.internal.InlineOnly
    public inline infix fun xor(other: UByte): UByte = UByte(this.data.xor(other.data))

    /**
     * Inverts the bits in this value.
     */
    @kotlin.internal.InlineOnly
    public inline fun inv(): UByte = UByte(data.inv())

    /**
     * Converts this [UByte] value to [Byte].
     *
     * If this value is greater than [Byte].MAX_VALUE, the returned value is equal to `(this - UByte.MAX_VALUE - 1)`.
     */
    @kotlin.internal.InlineOnly
    public inline fun toByte(): Byte = data

    /**
     * Converts this [UByte] value to [Short].
     *
     * The resulting value is the widened unsigned value of this one.
     */
    @kotlin.internal.InlineOnly
    public inline fun toShort(): Short = toUShort().toShort()

    /**
     * Converts this [UByte] value to [Int].
     *
     * The resulting value is the widened unsigned value of this one.
     */
    @kotlin.internal.InlineOnly
    public inline fun toInt(): Int = toUInt().toInt()

    /**
     * Converts this [UByte] value to [Long].
     *
     * The resulting value is the widened unsigned value of this one.
     */
    @kotlin.internal.InlineOnly
    public inline fun toLong(): Long = toULong().toLong()

    /**
     * Returns this value.
     */
    @kotlin.internal.InlineOnly
    public inline fun toUByte(): UByte = this

    /**
     * Converts this [UByte] value to [UShort].
     *
     * The resulting value is the widened unsigned value of this one.
     */
    @kotlin.internal.InlineOnly
    public inline fun toUShort(): UShort = UShort(data.toShort() and 0xFF)

    /**
     * Converts this [UByte] value to [UInt].
     *
     * The resulting value is the widened unsigned value of this one.
     */
    @kotlin.internal.InlineOnly
    public inline fun toUInt(): UInt = UInt(data.toInt() and 0xFF)

    /**
     * Converts this [UByte] value to [ULong].
     *
     * The resulting value is the widened unsigned value of this one.
     */
    @kotlin.internal.InlineOnly
    public inline fun toULong(): ULong = ULong(data.toLong() and 0xFF)

    /**
     * Converts this [UByte] value to [Float].
     *
     * The resulting value is the widened unsigned value of this one.
     */
    @kotlin.internal.InlineOnly
    public inline fun toFloat(): Float = toInt().toFloat()

    /**
     * Converts this [UByte] value to [Double].
     *
     * The resulting value is the widened unsigned value of this one.
     */
    @kotlin.internal.InlineOnly
    public inline fun toDouble(): Double = toInt().toDouble()

    /**
     * Going through toInt masks with 0xFF, so a stored byte of -1 prints as "255" rather than
     * "-1".
     */
    public override fun toString(): String {
        return toInt().toString()
    }
}
