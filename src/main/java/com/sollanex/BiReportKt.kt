/*
 * Sends install attribution, ad revenue and activity events to a backend through Retrofit. Each
 * payload starts as a map that is serialized with Gson and encrypted with CryptoUtil under a
 * shared key, then wrapped by buildMapBody as a JSON object under "json_data". Every report builds
 * a fresh client through createApi. That client also sends headers, including an encrypted
 * "wb-data" device profile when MMKV holds a user id. Outcomes are written back locally: a
 * successful referrer report sets a success flag in MMKV, and an ad revenue report that fails or
 * is rejected is stored in BiEventDataBase.
 */
@file:JvmName("BiReportKt")

package com.sollanex

import android.app.Activity
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.android.installreferrer.api.ReferrerDetails
import com.applovin.mediation.MaxAd
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.datamodel.BiValueData
import com.torvavel.bloodpressure.depository.BiEventDataBase
import com.google.android.gms.ads.AdValue
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ihsanbal.logging.Level
import com.tencent.mmkv.MMKV
import crypto.CipherText.Aes as CryptoUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Reports attribution from one of two sources chosen by type. Type 1 sends the network and
 * campaign fields saved in MMKV, and type 2 sends the install referrer with its click and install
 * times. Fields belonging to the other type go as "" or 0L, so the payload always has the same
 * keys, and any other type sends only blanks.
 */
fun reportReferrer(type: Int, referrerDetails: ReferrerDetails?) {
    val hashMap = linkedMapOf<String, Any?>()
    hashMap["type"] = type
    hashMap["ad_network"] =
        if (type == 1) MMKV.defaultMMKV().getString("ad_network", "") else ""
    hashMap["campain_id"] =
        if (type == 1) MMKV.defaultMMKV().getString("campaign_id", "") else ""
    hashMap["campain_name"] =
        if (type == 1) MMKV.defaultMMKV().getString("campaign_name", "") else ""
    hashMap["site_id"] =
        if (type == 1) MMKV.defaultMMKV().getString("site_id", "") else ""
    hashMap["creative_name"] =
        if (type == 1) MMKV.defaultMMKV().getString("creative_name", "") else ""
    hashMap["referrer"] =
        if (type == 2) {
            // For type 2, a null referrerDetails or a null installReferrer falls back to the
            // referrer cached in MMKV under "bi_referrer_info", or "" if none is cached.
            var referrer = referrerDetails?.installReferrer
            if (referrer == null) {
                referrer =
                    MMKV.defaultMMKV().getString("bi_referrer_info", "")
            }
            referrer
        } else {
            ""
        }

    hashMap["click_time"] =
        if (type == 2) {
            // The fallback to MMKV applies only when referrerDetails is null, and it gives 0L if
            // nothing was saved.
            referrerDetails?.referrerClickTimestampServerSeconds
                ?: MMKV.defaultMMKV().getLong("bi_referrer_click", 0L)
        } else {
            0L
        }

    hashMap["install_time"] =
        if (type == 2) {
            referrerDetails?.installBeginTimestampServerSeconds
                ?: MMKV.defaultMMKV().getLong("bi_referrer_install", 0L)
        } else {
            0L
        }

    // When buildMapBody returns null, no request is sent.
    val requestBody = buildMapBody(hashMap)
    hashMap.toString()
    requestBody?.run {
        createApi().sendReferrer(this).enqueue(object : Callback<Void?> {
            override fun onFailure(call: Call<Void?>, t: Throwable) {
                t.message
            }

            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                response.toString()
                if (response.isSuccessful) {
                    when (type) {
                        // A flag is stored only for a successful response; a failure or an error
                        // status leaves MMKV as it was.
                        1 -> MMKV.defaultMMKV().putBoolean("bi_mmp_success", true)
                        2 -> MMKV.defaultMMKV().putBoolean("bi_fb_success", true)
                    }
                }
            }

        })
    }
}

fun buildListBody(list: ArrayList<*>?): RequestBody? {
    // Disabling HTML escaping keeps characters such as <, > and = literal in the JSON before it is
    // encrypted.
    val dataString = GsonBuilder().disableHtmlEscaping().create().toJson(list)
    val dts = CryptoUtil.encrypt(CryptoUtil.encodeKey, dataString).value

    val jsonObj = JSONObject()
    try {
        jsonObj.put("json_data", dts)
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    try {
        jsonObj.toString()

        CryptoUtil.decrypt(CryptoUtil.encodeKey, dts)
        // Any exception raised in this block returns null instead of a body.
        return RequestBody.create("application/json".toMediaTypeOrNull(), jsonObj.toString())
    } catch (e: Exception) {
    }
    return null
}

// The map is sent encrypted under "json_data"
fun buildMapBody(hashMap: LinkedHashMap<String, Any?>?): RequestBody? {
    // This builds the same encrypted envelope as buildListBody, but from a map, and keeps the
    // map's insertion order in the JSON.
    val dataString = GsonBuilder().disableHtmlEscaping().create().toJson(hashMap)
    val dts = CryptoUtil.encrypt(CryptoUtil.encodeKey, dataString).value

    val jsonObj = JSONObject()
    try {
        jsonObj.put("json_data", dts)
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    try {
        // Exceptions while creating the body are swallowed, and the resulting null makes callers
        // skip the request.
        return RequestBody.create("application/json".toMediaTypeOrNull(), jsonObj.toString())
    } catch (e: Exception) {
    }
    return null
}

/**
 * Reports one ad's revenue from an AdValue or a MaxAd; when both are given, the AdValue takes
 * priority.
 */
fun reportAdRevenue(
    adValue: AdValue?, ad: MaxAd?, adNetwork: String?, adType: String?, adPlace: String
) {
    // AdValue amounts are in micros, so 1,500,000 micros becomes 1.5F; a MaxAd's revenue is used
    // as is, and with neither argument the value defaults to 1F.
    val value: Number = adValue?.run {
        valueMicros.toFloat() / 1000000L
    } ?: ad?.run {
        revenue
    } ?: 1F
    // An AdValue of 0 micros gives 0F, and nothing is reported.
    if (value == 0F) return

    val hashMap = linkedMapOf<String, Any?>()
    hashMap["value"] = value
    // When only a MaxAd is given, the currency falls back to "USD".
    hashMap["currency"] = adValue?.currencyCode ?: "USD"
    hashMap["precision_type"] = adValue?.precisionType ?: ad?.revenuePrecision ?: 0
    hashMap["ad_network"] = adNetwork ?: ""
    hashMap["ad_type"] = adType
    hashMap["ad_placement"] = adPlace

    val requestBody = buildMapBody(hashMap)
    hashMap.toString()
    requestBody?.run {
        createApi().sendAdRevenue(requestBody).enqueue(object : Callback<Void?> {
            override fun onFailure(call: Call<Void?>, t: Throwable) {
                t.message
                // On a network failure the unsent map is kept as BiValueData in the local
                // database.
                BiEventDataBase.getInstance(
                    MainApp.appContext
                ).valueDao().insert(BiValueData(hashMap))
            }

            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                if (response.isSuccessful) {
                    response.toString()
                } else {
                    response.toString()
                    // Rejected responses are stored the same way as network failures.
                    BiEventDataBase.getInstance(
                        MainApp.appContext
                    ).valueDao().insert(BiValueData(hashMap))
                }
            }

        })
    }
}

/**
 * A new Gson, interceptor, OkHttp client and Retrofit instance are built on each call, so the
 * headers reflect MMKV and device state at the moment of each report.
 */
fun createApi(): BiApi {
    val gson = GsonBuilder().setLenient().create()
    val interceptorConfig = BiInterceptor.Config()
    interceptorConfig.isEnabled = false
    interceptorConfig.level = Level.BASIC
    interceptorConfig.jsonIndentation = 4
    interceptorConfig.requestTag = "res_request"
    interceptorConfig.responseTag = "res_response"
    interceptorConfig.headers["api-version"] = "1"
    interceptorConfig.headers["package-name"] = MainApp.appContext.packageName

    // A stored id that is blank or only whitespace becomes null and then "", so it counts as
    // missing and wb-data stays empty.
    val userId =
        MMKV.defaultMMKV().getString("bi_key_user_id", "")?.ifBlank { null } ?: ""

    // Device and user info go encrypted in the "wb-data" header once a user id is known
    var wbData = ""
    if (userId.isNotBlank()) {
        val hashMap = linkedMapOf<String, Any?>()
        hashMap["package_id"] = MainApp.appContext.packageName
        // If the package lookup fails, version_name becomes "" and version_code becomes 0, and the
        // report still goes ahead.
        hashMap["version_name"] = try {
            MainApp.appContext.packageManager.getPackageInfo(
                MainApp.appContext.packageName, 0
            ).versionName
        } catch (e: Exception) {
            ""
        }
        hashMap["version_code"] = try {
            val packageInfo =
                MainApp.appContext.packageManager.getPackageInfo(MainApp.appContext.packageName, 0)
            // From API 28 the long version code is truncated to Int; older releases read the
            // deprecated int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION") packageInfo.versionCode
            }
        } catch (e: Exception) {
            0
        }
        hashMap["user_group"] = "default"
        hashMap["adver_id"] = MMKV.defaultMMKV().getString("bi_key_gaid", "")
        hashMap["device_id"] = MMKV.defaultMMKV().getString("bi_key_android_id", "")
        hashMap["mmp_id"] = MMKV.defaultMMKV().getString("analytics_installation_id", "")
        hashMap["user_id"] = userId
        // The SIM's ISO code is preferred, lowercased. If reading it throws or it is blank, the
        // locale's country is used, so a blank SIM code with a US locale gives "us".
        hashMap["country"] = try {
            (MainApp.appContext.getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager).simCountryIso.lowercase(
                Locale.ROOT
            )
        } catch (e: Exception) {
            ""
        }.ifBlank {
            MainApp.appContext.resources.configuration.locale.country.lowercase(Locale.ROOT)
        }
        hashMap["language"] = "${Locale.getDefault().language}-${Locale.getDefault().country}"
        hashMap["timezone"] = run {
            val tz = TimeZone.getDefault()
            // The "Z" pattern gives an offset like +0530, which is reshaped to +05:30. It is then
            // appended after the zone's display name and id, for example "India Standard Time
            // Asia/Kolkata +05:30".
            val gmt = "${
                SimpleDateFormat("Z").apply { timeZone = TimeZone.getDefault() }.format(Date())
            }".let {
                "${it.substring(0, 1)}${it.substring(1, 3)}:${it.substring(3, 5)}"
            }
            "${tz.displayName} ${tz.id} $gmt"
        }
        hashMap["platform"] = "Android"
        hashMap["os_version"] = Build.VERSION.SDK_INT.toString()
        hashMap["brand"] = "${Build.BRAND}".lowercase(Locale.ROOT)
        hashMap["manufacturer"] = Build.MANUFACTURER
        hashMap["device_name"] = Build.DEVICE
        hashMap["model"] = Build.MODEL
        // The client time is sent in whole seconds.
        hashMap["c_timestamp"] = System.currentTimeMillis() / 1000
        // The !! throws when encryption yields a null value, which makes createApi itself fail.
        wbData = CryptoUtil.encrypt(CryptoUtil.encodeKey, Gson().toJson(hashMap)).value!!
    }
    // The header is set on every call, as "" when no user id is stored.
    interceptorConfig.headers["wb-data"] = wbData

    val interceptor = BiInterceptor(interceptorConfig)

    val okhttp = OkHttpClient.Builder().addInterceptor(interceptor).build()
    // The bi.base.url system property, when set, replaces the default base URL.
    val retrofit = Retrofit.Builder().baseUrl(System.getProperty("bi.base.url", "https://api.backend.example/"))
        .addConverterFactory(GsonConverterFactory.create(gson)).client(okhttp).build()
    return retrofit.create(BiApi::class.java)
}

fun reportActivityEvent(activity: Activity?, eventName: String?) {
    val hashMap = linkedMapOf<String, Any?>()
    // The type depends only on whether the activity's string contains the package name. A null
    // activity prints as "null", so it gets type 2.
    val type =
        if (activity.toString().contains(MainApp.appContext.packageName)) 1 else 2
    hashMap["event_name"] = eventName
    // For the "install" event the activity string is sent blank.
    hashMap["activity"] = if (eventName == "install") "" else "$activity"
    hashMap["type"] = type

    val requestBody = buildMapBody(hashMap)
    hashMap.toString()
    requestBody?.run {
        // The response is handled by BiEventCallback, which receives the event name and the same
        // map.
        createApi().sendEvent(requestBody).enqueue(BiEventCallback(eventName, hashMap))
    }
}
