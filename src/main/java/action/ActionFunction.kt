package action

/**
 * A callback that takes one value.
 */
fun interface ActionFunction {
    fun invoke(value: Any?)
}
