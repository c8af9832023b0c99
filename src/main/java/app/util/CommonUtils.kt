@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import adsession.AdSession

import android.text.TextUtils

import com.bumptech.glide.manager.uw1UYuwvOKMuwuwvO_2
import com.iab.omid.library.bigosg.b.i_2

import kotlinx.coroutines.internal.Symbol

import platform.SuppressionStrategy

import ranges.IntRange

open class CommonUtils : uw1UYuwvOKMuwuwvO_2 {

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

        @JvmStatic
        fun isBlankChar(c: Char): Boolean =

            Character.isWhitespace(c) || Character.isSpaceChar(c)

        @JvmStatic
        fun requireNotEmpty(value: String?, errorMessage: String?) {

            // TextUtils.isEmpty counts both null and "" as empty.
            if (TextUtils.isEmpty(value)) {

                throw IllegalArgumentException(errorMessage)

            }

        }

        @JvmStatic
        fun createFailure(exception: Throwable): Result.Failure {

            return Result.Failure(exception)

        }

        // Marker standing in for null values
        @JvmField
        val nullMarker = Symbol("NULL")

        @JvmStatic
        fun requireNativeImpression(adSession: AdSession) {

            if (i_2.NATIVE != adSession.adSessionContext.type) {

                throw IllegalStateException("Impression event is not expected from the Native AdSession")

            }

        }

        @JvmStatic
        fun requireStarted(adSession: AdSession) {

            if (!adSession.isStarted) {

                throw IllegalStateException("AdSession is not started")

            }

            // A started session must also not be finished.
            requireNotFinished(adSession)

        }

        @JvmStatic
        fun until(from: Int, to: Int): IntRange {

            // Nothing lies below Int.MIN_VALUE, so the range is empty
            if (to <= Int.MIN_VALUE) {

                return IntRange.EMPTY

            }

            // The end is exclusive, so until(2, 5) gives 2..4. The check above keeps to - 1 from
            // wrapping round to Int.MAX_VALUE.
            return IntRange(from, to - 1)

        }

        @JvmStatic
        fun equals(c: Char, other: Char, ignoreCase: Boolean): Boolean {

            if (c == other) return true

            if (!ignoreCase) return false

            val thisUpper = c.uppercaseChar()

            val otherUpper = other.uppercaseChar()

            // Both foldings are compared because some characters only match after uppercasing and
            // then lowercasing again.
            return thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()

        }

        /**
         * Only errors the VM cannot recover from are rethrown. Any other throwable, and null,
         * returns normally.
         */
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
        fun addSuppressedException(e: Throwable, exception: Throwable) {

            // Throwable.addSuppressed rejects adding an exception to itself, so that case is
            // skipped.
            if (e !== exception) {

                SuppressionStrategy.implementation.addSuppressed(e, exception)

            }

        }

        @JvmStatic
        fun requirePositive(value: Int, name: String?) {

            require(value > 0) { "$name > 0 required but it was $value" }

        }

        @JvmStatic
        fun throwOnFailure(value: Any?) {

            // Anything but a Result.Failure, null included, passes through unchanged.
            if (value is Result.Failure) {

                throw value.exception

            }

        }

        @JvmStatic
        fun requireNotFinished(adSession: AdSession) {

            if (adSession.isFinished) {

                throw IllegalStateException("AdSession is finished")

            }

        }

    }

    override fun spKspPSPKSMuwV1Y() {}

}
