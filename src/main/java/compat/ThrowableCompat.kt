package compat

import platform.ThrowableCompatBase

open class ThrowableCompat : ThrowableCompatBase() {
    /**
     * Null when android.os.Build is absent or reports no positive SDK_INT, so plain JVMs use
     * Throwable.addSuppressed.
     */
    object SdkIntHolder {
        @JvmField
        val sdkInt: Int? =
            runCatching { Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int }.getOrNull().takeIf { it != null && it > 0 }
    }

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Below API level 19 the base implementation is used instead of Throwable.addSuppressed
        if (SdkIntHolder.sdkInt == null || SdkIntHolder.sdkInt >= 19) cause.addSuppressed(exception)
        else super.addSuppressed(cause, exception)
    }
}
