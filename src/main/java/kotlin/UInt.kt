package kotlin

import kotlin.ranges.UIntRange

/**
 * An unsigned 32-bit integer.
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
public inline class UInt @PublishedApi internal constructor(@PublishedApi internal val data: Int) : Comparable<UInt> {
    /**
     * data keeps the 32-bit pattern in a signed Int. plus, minus and times reuse the signed Int
     * operations, because two's-complement bits match, so they wrap modulo 2^32: 0u - 1u is
     * 4294967295u and 4294967295u + 1u is 0u. Ordering cannot use signed comparison, so compareTo
     * delegates to uintCompare. div and rem go through uintDivide and uintRemainder. shr uses ushr
     * so the top bits fill with zeros, and only the low five bits of bitCount count: shifting by
     * 33 acts like 1. Smaller unsigned operands are widened to UInt first. ULong operands widen
     * this value with a 0xffffffffL mask, keeping it in 0..4294967295. toInt returns the raw bits,
     * so 3000000000u becomes -1294967296. toByte and toShort keep only the low 8 or 16 bits.
     * MIN_VALUE is all zero bits. MAX_VALUE is Int -1, all 32 bits set, which reads as 4294967295.
     */
    companion object {
        /**
         * A constant holding the minimum value an instance of UInt can have.
         */
        public const val MIN_VALUE: UInt = UInt(0)
        /**
         * A constant holding the maximum value an instance of UInt can have.
         */
        public const val MAX_VALUE: UInt = UInt(-1)
        /**
         * The number of bytes used to represent an instance of UInt in a binary form.
         */
        public const val SIZE_BYTES: Int = 4
        /**
         * The number of bits used to represent an instance of UInt in a binary form.
         */
        public const val SIZE_BITS: Int = 32
    }

    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified other value, a negative number if it's less than other,
     * or a positive number if it's greater than other.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun compareTo(other: UByte): Int = this.compareTo(other.toUInt())
    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified other value, a negative number if it's less than other,
     * or a positive number if it's greater than other.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun compareTo(other: UShort): Int = this.compareTo(other.toUInt())
    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified other value, a negative number if it's less than other,
     * or a positive number if it's greater than other.
     */
    @kotlin.internal.InlineOnly
    public override inline operator fun compareTo(other: UInt): Int = uintCompare(this.data, other.data)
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
    public inline operator fun plus(other: UByte): UInt = this.plus(other.toUInt())
    /**
     * Adds the other value to this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun plus(other: UShort): UInt = this.plus(other.toUInt())
    /**
     * Adds the other value to this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun plus(other: UInt): UInt = UInt(this.data.plus(other.data))
    /**
     * Adds the other value to this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun plus(other: ULong): ULong = this.toULong().plus(other)

    /**
     * Subtracts the other value from this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun minus(other: UByte): UInt = this.minus(other.toUInt())
    /**
     * Subtracts the other value from this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun minus(other: UShort): UInt = this.minus(other.toUInt())
    /**
     * Subtracts the other value from this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun minus(other: UInt): UInt = UInt(this.data.minus(other.data))

    /**
     * Subtracts the other value from this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun minus(other: ULong): ULong = this.toULong().minus(other)

    /**
     * Multiplies this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun times(other: UByte): UInt = this.times(other.toUInt())
    /**
     * Multiplies this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun times(other: UShort): UInt = this.times(other.toUInt())
    /**
     * Multiplies this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun times(other: UInt): UInt = UInt(this.data.times(other.data))

    /**
     * Multiplies this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun times(other: ULong): ULong = this.toULong().times(other)

    /**
     * Divides this value by the other value, truncating the result to an integer that is closer to zero.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun div(other: UByte): UInt = this.div(other.toUInt())
    /**
     * Divides this value by the other value, truncating the result to an integer that is closer to zero.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun div(other: UShort): UInt = this.div(other.toUInt())
    /**
     * Divides this value by the other value, truncating the result to an integer that is closer to zero.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun div(other: UInt): UInt = uintDivide(this, other)

    /**
     * Divides this value by the other value, truncating the result to an integer that is closer to zero.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun div(other: ULong): ULong = this.toULong().div(other)

    /**
     * Calculates the remainder of dividing this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun rem(other: UByte): UInt = this.rem(other.toUInt())
    /**
     * Calculates the remainder of dividing this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun rem(other: UShort): UInt = this.rem(other.toUInt())
    /**
     * Calculates the remainder of dividing this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun rem(other: UInt): UInt = uintRemainder(this, other)

    /**
     * Calculates the remainder of dividing this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun rem(other: ULong): ULong = this.toULong().rem(other)

    /**
     * Increments this value.
     */

    @kotlin.internal.InlineOnly
    public inline operator fun inc(): UInt = UInt(data.inc())

    /**
     * Decrements this value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun dec(): UInt = UInt(data.dec())

    /**
     * Creates a range from this value to the specified [other] value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun rangeTo(other: UInt): UIntRange = UIntRange(this, other)

    /**
     * Shifts this value left by the [bitCount] number of bits.
     *
     * Note that only the five lowest-order bits of the [bitCount] are used as the shift distance.
     * The shift distance actually used is therefore always in the range `0..31`.
     */
    @kotlin.internal.InlineOnly
    public inline infix fun shl(bitCount: Int): UInt =
        UInt(this.data.shl(bitCount))

    /**
     * Shifts this value right by the [bitCount] number of bits, filling the leftmost bits with zeros.
     *
     * Note that only the five lowest-order bits of the [bitCount] are used as the shift distance.
     * The shift distance actually used is therefore always in the range `0..31`.
     */
    @kotlin.internal.InlineOnly
    public inline infix fun shr(bitCount: Int): UInt =
        UInt(this.data ushr bitCount)

    /**
     * Performs a bitwise AND operation between the two values.
     */
    @kotlin.internal.InlineOnly
    public inline infix fun and(other: UInt): UInt =
        UInt(this.data.and(other.data))

    /**
     * Performs a bitwise OR operation between the two values.
     */
    @kotlin.internal.InlineOnly
    public inline infix fun or(other: UInt): UInt =
        UInt(this.data.or(other.data))

    /**
     * Performs a bitwise XOR operation between the two values.
     */
    @kotlin.internal.InlineOnly
    public inline infix fun xor(other: UInt): UInt =
        UInt(this.data.xor(other.data))

    /**
     * Inverts the bits in this value.
     */
    @kotlin.internal.InlineOnly
    public inline fun inv(): UInt = UInt(data.inv())

    /**
     * Converts this [UInt] value to [Byte].
     *
     * The resulting [Byte] value is represented by the least significant 8 bits of this value.
     */
    @kotlin.internal.InlineOnly
    public inline fun toByte(): Byte = data.toByte()

    /**
     * Converts this [UInt] value to [Short].
     *
     * The resulting [Short] value is represented by the least significant 16 bits of this value.
     */
    @kotlin.internal.InlineOnly
    public inline fun toShort(): Short = data.toShort()

    /**
     * Converts this [UInt] value to [Int].
     *
     * If this value is greater than [Int].MAX_VALUE, the returned value is equal to `(this - UInt.MAX_VALUE - 1)`.
     */
    @kotlin.internal.InlineOnly
    public inline fun toInt(): Int = data

    /**
     * Converts this [UInt] value to [Long].
     *
     * The resulting value is the widened unsigned value of this one.
     */
    @kotlin.internal.InlineOnly
    public inline fun toLong(): Long = this.toULong().toLong()

    /**
     * Returns this value.
     */
    @kotlin.internal.InlineOnly
    public inline fun toUInt(): UInt = this

    /**
     * Converts this [UInt] value to [ULong].
     *
     * The resulting value is the widened unsigned value of this one.
     */
    @kotlin.internal.InlineOnly
    public inline fun toULong(): ULong = ULong(data.toLong() and 0xffffffffL)

    /**
     * Converts this [UInt] value to [UByte].
     *
     * If this value is less than UByte.MIN_VALUE or greater than [UByte].MAX_VALUE, only the low 8 bits
     * of this value are returned as the result.
     */
    @kotlin.internal.InlineOnly
    public inline fun toUByte(): UByte = data.toUByte()

    /**
     * Converts this [UInt] value to [UShort].
     *
     * If this value is less than UShort.MIN_VALUE or greater than [UByte].MAX_VALUE, only the low 16 bits
     * of this value are returned as the result.
     */
    @kotlin.internal.InlineOnly
    public inline fun toUShort(): UShort = data.toUShort()

    /**
     * Converts this [UInt] value to [Float].
     *
     * The resulting value is the widened unsigned value of this one.
     */
    @kotlin.internal.InlineOnly
    public inline fun toFloat(): Float = this.toDouble().toFloat()

    /**
     * Converts this [UInt] value to [Double].
     *
     * The resulting value is the widened unsigned value of this one.
     */
    @kotlin.internal.InlineOnly
    public inline fun toDouble(): Double = uintToDouble(data)

    /**
     * Int.toString would print values above Int.MAX_VALUE as negative. toLong goes through
     * toULong, masking with 0xffffffffL, so UInt(-1) prints "4294967295".
     */
    public override fun toString(): String {
        return this.toLong().toString()
    }
}
