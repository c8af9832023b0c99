/*
 * Gathers static argument checks, character tests, an overflow-guarded exclusive range builder and
 * rethrow helpers, exposed to Java via @JvmStatic; the suppression lets throwOnFailure reach
 * Result.Failure, which the standard library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.text.TextUtils


open class CommonUtils {

    companion object {

        @JvmStatic
        fun isNullOrEmpty(sequence: CharSequence?): Boolean {

            return sequence == null || sequence.isEmpty()

        }

        @JvmStatic
        fun requireNotNull(value: Any?, errorMessage: String?) {

            if (value == null) {

                throw IllegalArgumentException(errorMessage)

            }

        }

        /**
         * Tabs and line breaks pass through isWhitespace; no-break spaces such as U+00A0 pass only
         * through isSpaceChar.
         */
        @JvmStatic
        fun isBlankChar(c: Char): Boolean =

            Character.isWhitespace(c) || Character.isSpaceChar(c)

        @JvmStatic
        fun requireNotEmpty(value: String?, errorMessage: String?) {

            // Only null or length 0 fails; a string of spaces passes.
            if (TextUtils.isEmpty(value)) {

                throw IllegalArgumentException(errorMessage)

            }

        }

        @JvmStatic
        fun until(from: Int, to: Int): IntRange {

            // Nothing lies below Int.MIN_VALUE, so the range is empty
            if (to <= Int.MIN_VALUE) {

                return IntRange.EMPTY

            }

            // The guard stops to - 1 wrapping to Int.MAX_VALUE; until(2, 5) gives 2..4, and
            // until(5, 5) the empty 5..4.
            return IntRange(from, to - 1)

        }

        @JvmStatic
        fun equals(c: Char, other: Char, ignoreCase: Boolean): Boolean {

            if (c == other) return true

            if (!ignoreCase) return false

            val thisUpper = c.uppercaseChar()

            val otherUpper = other.uppercaseChar()

            // Catches letters whose uppercase forms differ but whose lowercase forms match.
            return thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()

        }

        @JvmStatic
        fun rethrowIfFatal(e: Throwable?) {

            if (e is VirtualMachineError) {

                throw e

            }

            if (e is ThreadDeath) {

                throw e

            }

            if (e is LinkageError) {

                throw e

            }

        }

        @JvmStatic
        fun requirePositive(value: Int, name: String?) {

            require(value > 0) { "$name > 0 required but it was $value" }

        }

        @JvmStatic
        fun throwOnFailure(value: Any?) {

            // Result holds a failure as a Failure wrapper; other values, null included, return
            // unchanged.
            if (value is Result.Failure) {

                throw value.exception

            }

        }

    }

}
