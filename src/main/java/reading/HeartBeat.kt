package reading

import java.time.Instant

/**
 * One sample of the pulse signal: [value] taken at [time].
 */
data class HeartBeat<T>(val value: T, val time: Instant)
