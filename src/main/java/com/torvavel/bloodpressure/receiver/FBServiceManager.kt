/*
 * Handles Firebase messages whose data carries an encrypted payload describing an article push.
 * The payload is decrypted and parsed into FCMDate, and its title and content are replaced with
 * the version matching the app or device language. For each target audience that matches the
 * stored ad_network, an encrypted article request is sent, and NotificationCallback handles the
 * reply. Receipt of a message and successful decryption are each logged as analytics events.
 */
package com.torvavel.bloodpressure.receiver

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import app.analytics.RevenueTracker
import crypto.CipherText
import com.sollanex.NotificationCallback
import com.sollanex.createApi
import com.torvavel.bloodpressure.datamodel.FCMDate
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.mmkv.MMKV
import java.util.Locale
import java.util.Objects
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class FBServiceManager: FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        RevenueTracker.logGaldeliaEvent("receive_fcm_data", Bundle().apply {

        })
        // Messages with an empty data map are logged and otherwise ignored.
        if (message.data.isNotEmpty())
        {
            val payload = message.data["payload"]
            var decrypt = CipherText.Aes.decrypt(CipherText.Aes.encodeKey, payload)
            Objects.toString(message.data)
            // If the decrypted value is null or blank, the message is dropped after the receipt
            // event.
            if(!decrypt.value.isNullOrBlank()){
                RevenueTracker.logGaldeliaEvent("receive_fcm_article", Bundle().apply {

                })
                val appLang = AppCompatDelegate.getApplicationLocales()[0]
                // Without an app locale, fall back to the device language, the form of the
                // payload's language keys
                var language = (appLang ?: Locale.getDefault().language).toString()
                val fcmData: FCMDate = Gson().fromJson(decrypt.value, FCMDate::class.java)
                // If the extra has no article_id, the result is the text "null".
                val articleId = fcmData.extra["article_id"].toString()
                for ((lang, content) in fcmData.multi_lang) {
                    // Keys match case-insensitively. Java Locale may report Indonesian by its
                    // legacy code "in", so that code also matches the payload key "id". If several
                    // keys match, the last one wins.
                    if (lang.equals(language, true) || (lang == "id" && language == "in")) {
                        fcmData.title = content.title
                        fcmData.content = content.content
                    }
                }
                for (user in fcmData.target_user) {
                    // Target 1 selects installs whose stored ad_network is empty or "organic", and
                    // target 2 selects all others. Any other target value is skipped.
                    val sendPush = when (user) {
                        1 -> {
                            val adNetwork = MMKV.defaultMMKV().getString("ad_network", "")
                            adNetwork.equals("", false) || adNetwork.equals("organic", true)
                        }

                        2 -> {
                            val adNetwork = MMKV.defaultMMKV().getString("ad_network", "")
                            !adNetwork.equals("", false) && !adNetwork.equals("organic", true)
                        }

                        else -> {
                            continue
                        }

                    }

                    if (!sendPush) continue
                    val bodyParams = mutableMapOf<String, String>()
                    bodyParams["article_id"] = articleId
                    bodyParams["lang"] = language
                    // HTML escaping is turned off, so characters such as '=' or '<' in the values
                    // are encrypted exactly as written.
                    val gson = GsonBuilder().disableHtmlEscaping().create()
                    val json = gson.toJson(bodyParams)
                    val jsonEncryption = CipherText.Aes.encrypt(CipherText.Aes.encodeKey, json)
                    val encryptedBody = JSONObject().put("json_data", jsonEncryption.value).toString()
                    val body = RequestBody.create("application/json".toMediaTypeOrNull(), encryptedBody)
                    val api = createApi()
                    // One request is sent per matching entry, so a target_user of [1, 1] on an
                    // organic install sends the same request twice.
                    api.requestArticle(body).enqueue(NotificationCallback(fcmData))

                }

            }

        }
    }
}
