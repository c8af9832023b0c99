/*
 * Gives each thread its own lazily created java.util.Random, so threads sharing one instance draw
 * from separate generators.
 */
package random

class PerThreadRandom : DelegatingRandom() {
    @JvmField
    val implStorage = object : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random {
            return java.util.Random()
        }

    }
    override fun delegate(): java.util.Random {
        return implStorage.get()
    }

}
