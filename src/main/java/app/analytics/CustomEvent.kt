package app.analytics

/**
 * Names of the custom analytics events and their parameters (install referrer report).
 */
enum class CustomEvent { AppLoaded }

object CustomParam {
    object AppLoaded {
        // A parameter is named after its class.
        class Banana {
            val name: String get() = javaClass.simpleName
        }
    }
}
