/*
 * Works out one lasting user ID on a background coroutine and writes it to MMKV under
 * bi_key_user_id. It first saves the advertising ID and the Android ID when each is non-blank and
 * not all zeros. Then it reads those keys and a stored MMP ID back through AdPrefs and takes the
 * first non-blank one in that order. When none is found, it makes a random 16-character ID from
 * lowercase letters and digits.
 */
package com.sollanex

import android.provider.Settings
import com.torvavel.bloodpressure.MainApp
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.tencent.mmkv.MMKV
import java.util.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ads.AdPrefs

object InfoUtil {

    //重要-应用内所有部分需要使用的用户唯一ID-需内部自行生成保存
    fun setUserId() {
        // This runs on GlobalScope because the advertising ID lookup blocks. The caller returns at
        // once and the ID is stored later.
        GlobalScope.launch {
            //最可靠-需要Google-Play服务
            val rawId = try {
                AdvertisingIdClient.getAdvertisingIdInfo(MainApp.appContext).id
            } catch (e: Exception) {
                e.message
                null
            } ?: ""
            //兜底1
            val rawAndroidId = try {
                Settings.System.getString(MainApp.appContext.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (e: Exception) {
                null
            } ?: ""

            //过滤掉这种烂id
            val validRawId = rawId.filter { it.isLetterOrDigit() }
            // The all-zeros test looks only at the letters and digits, so an ID like
            // 00000000-0000-0000-0000-000000000000 is rejected, while a valid ID is saved in its
            // raw form with dashes.
            if (rawId.isNotBlank() && !validRawId.matches(Regex("^0+$")))
                MMKV.defaultMMKV().putString("bi_key_gaid", rawId)
            if (rawAndroidId.isNotBlank() && !rawAndroidId.matches(Regex("^0+$")))
                MMKV.defaultMMKV().putString("bi_key_android_id", rawAndroidId)

            val gaId = AdPrefs.getString("bi_key_gaid")
            val androidId = AdPrefs.getString("bi_key_android_id")
            val mmpId = AdPrefs.getString("bi_key_mmp_id")

            when {
                !gaId.isNullOrBlank() -> {
                    MMKV.defaultMMKV().putString("bi_key_user_id", gaId)
                }

                !androidId.isNullOrBlank() -> {
                    MMKV.defaultMMKV().putString("bi_key_user_id", androidId)
                }

                !mmpId.isNullOrBlank() -> {
                    MMKV.defaultMMKV().putString("bi_key_user_id", mmpId)
                }

                else -> {
                    //兜底3-完全自己生成
                    val random by lazy {
                        // The random generator is seeded with the current time, which matters only
                        // in the last fallback.
                        Random(System.currentTimeMillis())
                    }
                    val sb = StringBuilder(16)
                    for (i in 0 until 16) {
                        sb.append("abcdefghijklmnopqrstuvwxyz0123456789"[random.nextInt(36)])
                    }
                    val id = sb.toString()
                    MMKV.defaultMMKV().putString("bi_key_user_id", id)
                }
            }
        }
    }
}
