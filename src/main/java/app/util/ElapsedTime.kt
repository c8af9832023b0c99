package app.util

import com.tencent.mmkv.MMKV

/**
 * Time elapsed since the moment stored in MMKV under a key, in milliseconds.
 */
object ElapsedTime {
    @JvmStatic
    fun since(key: String, defaultValue: Long, now: Long): Long {
        return now - MMKV.defaultMMKV().getLong(key, defaultValue)
    }
}
