/*
 * Adds a suppressed exception to a cause only when the runtime's Android SDK level, read
 * reflectively, allows it.
 */
package compat

open class ThrowableCompat {
    object SdkIntHolder {
        @JvmField
        val sdkInt: Int? =
            runCatching { Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int }.getOrNull().takeIf { it != null && it > 0 }
    }

    fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (SdkIntHolder.sdkInt == null || SdkIntHolder.sdkInt >= 19) cause.addSuppressed(exception)
    }
}
