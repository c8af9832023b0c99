/*
 * Loads every alarm from the alarm database into LiveData and writes single alarms back.
 * getRecordDataList queries on an IO coroutine bound to the ViewModel and posts the list to
 * exposedAlarmList observers. The companion's save, update and delete calls run on GlobalScope and
 * do not refresh the list; call getRecordDataList again to see their changes.
 */
package com.torvavel.bloodpressure.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torvavel.bloodpressure.contentview.AlarmEditorActivity
import com.torvavel.bloodpressure.datamodel.AlarmData
import com.torvavel.bloodpressure.depository.AlarmDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AlarmViewModel : ViewModel() {
    private val _alarmList : MutableLiveData<List<AlarmData>> = MutableLiveData()
    /**
     * Refers to the same object as _alarmList, so observers of either see every posted list.
     */
    val exposedAlarmList : MutableLiveData<List<AlarmData>> = _alarmList

    fun getRecordDataList(context: Context) {
        val  recordDao = AlarmDataBase.getInstance(context).alarmDao()
        viewModelScope.launch(Dispatchers.IO) {
            val list = recordDao.getAllAlarms()
            // postValue is used because this runs off the main thread.
            _alarmList.postValue(list)
        }
    }



    companion object {
        fun saveRecordData(activity: AlarmEditorActivity, data: AlarmData){

            val recordDao = AlarmDataBase.getInstance(activity).alarmDao()
            GlobalScope.launch(Dispatchers.IO) {
                // The generated id reaches data on the IO thread, after saveRecordData has already
                // returned.
                data.id = recordDao.insertAlarm(data).toInt()
            }
        }

        fun updateRecordData(activity: AlarmEditorActivity, data: AlarmData?) {
            // A null alarm is ignored and nothing is launched.
            if (data == null) return
            val recordDao = AlarmDataBase.getInstance(activity).alarmDao()
            GlobalScope.launch(Dispatchers.IO) {
                recordDao.updateAlarm(data)
            }
        }


        fun deleteRecordData(context: AlarmEditorActivity, data: AlarmData?) {
            if (data == null) return
            val recordDao = AlarmDataBase.getInstance(context).alarmDao()
            GlobalScope.launch(Dispatchers.IO) {
                recordDao.deleteAlarm(data)
            }
        }
    }
}
