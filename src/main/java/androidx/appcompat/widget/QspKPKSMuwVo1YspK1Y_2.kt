package androidx.appcompat.widget

import com.tencent.mmkv.MMKV

/**
 * Time elapsed since the moment stored in MMKV under a key, in milliseconds.
 */
object QspKPKSMuwVo1YspK1Y_2 {
    @JvmStatic
    fun spKspPSPKSMuwV1Y(key: String, defaultValue: Long, now: Long): Long {
        return now - MMKV.defaultMMKV().getLong(key, defaultValue)
    }
}
