/*
 * Handles the server's reply to sending one analytics event. If the reply has an error status or
 * the request fails, the event's params are stored in the local event database so they can be sent
 * later. The install event is never stored this way, and only its successful send is recorded, as
 * an MMKV flag.
 */
package com.sollanex

import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.datamodel.BiEventData
import com.torvavel.bloodpressure.depository.BiEventDataBase
import com.tencent.mmkv.MMKV
import java.util.LinkedHashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BiEventCallback(
    val eventName: String?,
    val params: LinkedHashMap<String, Any?>
) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        response.toString()
        // A non-2xx status counts as not delivered, so the event is kept the same way as on a
        // network failure.
        if (!response.isSuccessful) {
            response.toString()
            if (eventName != "install") {
                BiEventDataBase.getInstance(MainApp.appContext).eventDao().insert(BiEventData(params))
            }

        } else {
            response.toString()
            if (eventName == "install") {
                MMKV.defaultMMKV().putBoolean("bi_install_success", true)
            }
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        t.message
        if (eventName != "install") {
            BiEventDataBase.getInstance(MainApp.appContext).eventDao().insert(BiEventData(params))
        }
    }
}
