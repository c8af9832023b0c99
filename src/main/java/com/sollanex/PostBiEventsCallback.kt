/*
 * Empties the local event table after a batch upload of stored events succeeds. On an error status
 * or a failure, the events stay in place for a later attempt.
 */
package com.sollanex

import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.depository.BiEventDataBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostBiEventsCallback : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            response.toString()

            // The delete runs on a coroutine so that the database call is kept off the callback
            // thread.
            GlobalScope.launch {
                BiEventDataBase.getInstance(MainApp.appContext).eventDao().deleteAllEvents()
            }
        } else {
            response.toString()
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        t.message
    }
}
