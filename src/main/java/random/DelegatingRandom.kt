/*
 * Adapts a java.util.Random supplied by subclasses to Kotlin's Random API, forwarding each call to
 * whatever delegate() returns at that moment.
 */
package random

import kotlin.random.Random

abstract class DelegatingRandom : Random() {
    abstract fun delegate(): java.util.Random
    /**
     * With bitCount 8, shifting right unsigned by 24 keeps the top 8 bits (0..255), and -8 shr 31
     * is an all-ones mask; with bitCount 0 the shift of 32 wraps to 0 and the mask becomes 0.
     */
    final override fun nextBits(bitCount: Int): Int {
        // Upper bitCount bits of a random int, 0 when bitCount is 0
        return (delegate().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
    }

    final override fun nextInt(): Int {
        return delegate().nextInt()
    }

    final override fun nextInt(until: Int): Int {
        return delegate().nextInt(until)
    }

    final override fun nextLong(): Long {
        return delegate().nextLong()
    }

    final override fun nextBoolean(): Boolean {
        return delegate().nextBoolean()
    }

    final override fun nextDouble(): Double {
        return delegate().nextDouble()
    }

    final override fun nextFloat(): Float {
        return delegate().nextFloat()
    }

    /**
     * Fills the caller's array in place and returns that same array.
     */
    final override fun nextBytes(array: ByteArray): ByteArray {
        delegate().nextBytes(array)
        return array
    }
}
