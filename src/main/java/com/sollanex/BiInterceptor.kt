/*
 * Copies every header from Config onto each outgoing request and passes it down the chain. When
 * logging is on, it writes the request line and the response code to Logcat, with request headers
 * at any level but BASIC and the response body at BODY. Config is read on each call, so changes to
 * it apply from the next request.
 */
package com.sollanex

import android.util.Log
import com.ihsanbal.logging.Level
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

/**
 * Adds the configured headers to every request and, when enabled, logs requests and responses.
 */
class BiInterceptor(private val config: Config) : Interceptor {

    class Config {
        var isEnabled = false
        var level = Level.BASIC
        var jsonIndentation = 4
        var requestTag = "request"
        var responseTag = "response"
        val headers = HashMap<String, String>()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // header() replaces any value of the same name, so a configured header overrides the
        // caller's. Headers are added even when logging is off.
        for ((name, value) in config.headers) {
            builder.header(name, value)
        }
        val request = builder.build()
        val log = config.isEnabled && config.level != Level.NONE
        if (log) {
            Log.d(config.requestTag, "${request.method} ${request.url}")
            if (config.level != Level.BASIC) Log.d(config.requestTag, request.headers.toString())
        }
        val response = chain.proceed(request)
        if (log) {
            Log.d(config.responseTag, "${response.code} ${request.url}")
            if (config.level == Level.BODY) {
                // peekBody copies the body without consuming it, so the caller can still read the
                // response.
                val body = response.peekBody(Long.MAX_VALUE).string()
                Log.d(config.responseTag, try {
                    JSONObject(body).toString(config.jsonIndentation)
                } catch (e: Exception) {
                    body
                })
            }
        }
        return response
    }
}
