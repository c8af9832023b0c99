package com.kylecorry.sol.math.optimization

/**
 * Finds the turning points of a sampled signal. A high is confirmed once the values fall more than
 * half the signal's range below it, a low once they rise that much above it, so smaller wiggles
 * between two turning points are not counted.
 */
class ExtremaFinder {
    fun find(values: List<Float>): List<Extremum> {
        val extrema = ArrayList<Extremum>()
        if (values.isEmpty()) return extrema
        val delta = (values.max() - values.min()) / 2
        if (delta <= 0f) return extrema
        var high = 0
        var low = 0
        var lookingForHigh = true
        for (i in values.indices) {
            if (values[i] > values[high]) high = i
            if (values[i] < values[low]) low = i
            if (lookingForHigh && values[i] < values[high] - delta) {
                extrema.add(Extremum(Point(high.toFloat()), true))
                low = i
                lookingForHigh = false
            } else if (!lookingForHigh && values[i] > values[low] + delta) {
                extrema.add(Extremum(Point(low.toFloat()), false))
                high = i
                lookingForHigh = true
            }
        }
        return extrema
    }
}

/**
 * A turning point: where it lies and whether it is a high (true) or a low.
 */
class Extremum(@JvmField val point: Point, @JvmField val isHigh: Boolean)

/**
 * The position of an extremum; [x] is the index of the sample.
 */
class Point(@JvmField val x: Float)
