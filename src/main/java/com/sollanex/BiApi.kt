package com.sollanex

import com.torvavel.bloodpressure.datamodel.ArtiNotifyDate
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The BI backend. Every body is JSON {"json_data": <AES of the JSON payload>}.
 */
interface BiApi {
    @POST("bi/referrer")
    fun sendReferrer(@Body body: RequestBody): Call<Void?>

    @POST("bi/ad_revenue")
    fun sendAdRevenue(@Body body: RequestBody): Call<Void?>

    @POST("bi/event")
    fun sendEvent(@Body body: RequestBody): Call<Void>

    // The stored events and ad values, each upload a JSON list of maps
    @POST("bi/events")
    fun postBiEvents(@Body body: RequestBody): Call<Void>

    @POST("bi/ad_values")
    fun postAdValues(@Body body: RequestBody): Call<Void>

    // Payload {"article_id", "lang"}; answers the article's title and content
    @POST("article")
    fun requestArticle(@Body body: RequestBody): Call<ArtiNotifyDate>
}
