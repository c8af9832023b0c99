package app.ads

import com.tencent.mmkv.MMKV

/**
 * Read access to the values stored in MMKV.
 */
object AdPrefs {
    @JvmStatic
    fun getString(key: String): String? = MMKV.defaultMMKV().getString(key, null)

    @JvmStatic
    fun getLong(key: String): Long = MMKV.defaultMMKV().getLong(key, 0L)
}
