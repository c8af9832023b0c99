/*
 * Reads and writes heart-rate records through the HeartDataBase DAO, always on the IO dispatcher.
 * Reads post the full list into heartRecords. Writes are companion functions that launch in
 * GlobalScope. They do not refresh heartRecords, which changes only when getRecordDataList runs
 * again.
 */
package com.torvavel.bloodpressure.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torvavel.bloodpressure.contentview.HeartRecordActivity
import com.torvavel.bloodpressure.datamodel.HeartRateData
import com.torvavel.bloodpressure.depository.HeartDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HeartRecordViewModel : ViewModel() {
    val heartRecords = MutableLiveData<List<HeartRateData>>()
    val recordStrings = MutableLiveData<List<String>>()

    fun getRecordDataList(context: Context) {
        val db = HeartDataBase.getInstance(context)
        val recordDao = db.heartDao()
        viewModelScope.launch(Dispatchers.IO) {
            val result = recordDao.getAll()
            // postValue is needed here because this runs on an IO thread. Observers receive the
            // list later on the main thread.
            heartRecords.postValue(result)
        }
    }

    // Same instance as heartRecords, exposed for observers
    val heartRecordsView: MutableLiveData<List<HeartRateData>> = heartRecords

    companion object {
        fun saveRecordData(
            context: HeartRecordActivity,
            data: HeartRateData
        ) {
            val db = HeartDataBase.getInstance(context)
            val recordDao = db.heartDao()
            // GlobalScope is not tied to any ViewModel, so the insert keeps running after the
            // screen or ViewModel is cleared.
            GlobalScope.launch(Dispatchers.IO) {
                recordDao.insert(data)
            }
        }

        fun updateRecordData(context: HeartRecordActivity, data: HeartRateData?) {
            // A null record returns at once, without opening the database or launching work.
            if (data == null) return
            val db = HeartDataBase.getInstance(context)
            val recordDao = db.heartDao()
            GlobalScope.launch(Dispatchers.IO) {
                recordDao.update(data)
            }
        }


        fun deleteRecordData(context: HeartRecordActivity, data: HeartRateData?) {
            if (data == null) return
            val db = HeartDataBase.getInstance(context)
            val recordDao = db.heartDao()
            GlobalScope.launch(Dispatchers.IO) {
                recordDao.delete(data)
            }
        }
    }
}
