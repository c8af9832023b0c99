package kotlin.text

import ranges.IntRange

/**
 * Holds a group's text and range, and as a data class its equality compares both.
 */
public data class MatchGroup(
    public val value: String,
    public val range: IntRange
)
