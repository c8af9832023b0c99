package detection

/**
 * Finds the pulse in a stream of frame brightness values by comparing each value with the mean of
 * the [lag] values before it: the part of a beat that rises above that mean stands out, the rest
 * reads as 0. Until [lag] values have been seen there is no mean to compare with.
 */
class PeakDetector(private val lag: Int = 45) {
    private val window = ArrayDeque<Float>()

    /**
     * How far [value] rises above the recent mean (0 when it does not), or null while the window
     * is still filling.
     */
    fun detect(value: Float): Float? {
        val mean = if (window.size < lag) null else window.average().toFloat()
        window.addLast(value)
        if (window.size > lag) window.removeFirst()
        return if (mean == null) null else maxOf(0f, value - mean)
    }

    fun reset() {
        window.clear()
    }
}
