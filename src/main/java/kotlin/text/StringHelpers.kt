@file:JvmName("uw1YspPS1UkWo_2")

package kotlin.text

import app.util.CommonUtils.Companion.isBlankChar

/**
 * Also true for empty text, and each character is tested with isBlankChar.
 */
public fun CharSequence.kWkWKMuwVo1UO1U(): Boolean = length == 0 || all { isBlankChar(it) }

public inline fun String.spPS1UspPS1UQspPS1U(other: String, otherOffset: Int, length: Int, ignoreCase: Boolean): Boolean =
    if (!ignoreCase) regionMatches(0, other, otherOffset, length)
    else regionMatches(0, other, otherOffset, length, ignoreCase = true)

/**
 * Two nulls are equal, and null never equals a non-null string.
 */
public inline fun String?.uw1UkW1UkW1UQspK1U(other: String?, ignoreCase: Boolean): Boolean =
    if (this == null) other == null
    else if (!ignoreCase) this == other
    else equals(other, ignoreCase = true)

/**
 * The ignore-case path compares the start of this string against the whole prefix.
 */
public fun String.uw1UkW1UkWkWo(prefix: String, ignoreCase: Boolean): Boolean =
    if (!ignoreCase) this.startsWith(prefix)
    else spPS1UspPS1UQspPS1U(prefix, 0, prefix.length, ignoreCase = ignoreCase)
