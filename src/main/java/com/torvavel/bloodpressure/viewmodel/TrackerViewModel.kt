/*
 * Loads every record through the database's record DAO on the IO dispatcher, sorts it with
 * RecordComparator and posts it to the records LiveData for observers. The companion helpers
 * insert, update or delete one record in a GlobalScope coroutine that returns immediately, so
 * callers get no signal when the write finishes and a following load may not yet see it.
 * boldDigits builds display text with each digit in bold.
 */
package com.torvavel.bloodpressure.viewmodel

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import comparators.RecordComparator
import com.torvavel.bloodpressure.contentview.RecordEditorActivity
import com.torvavel.bloodpressure.datamodel.RecordData
import com.torvavel.bloodpressure.depository.RecordDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TrackerViewModel(): ViewModel() {

    val records   = MutableLiveData<List<RecordData>>()
    /**
     * Same object as records, so a post to either reaches observers of both.
     */
    val recordsOutput: MutableLiveData<List<RecordData>> = records
    val labels    = MutableLiveData<List<String>>()
    val labelsLiveData get() = labels
    val count     = MutableLiveData<Int?>()
    val message   = MutableLiveData<String?>()
    val summary   = MutableLiveData<String?>()


    fun loadRecordDataList(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
                context.let { ctx ->
                    val recordDao = RecordDataBase.getInstance(ctx).recordDao()
                    val recordList = recordDao.getAllRecords()


                    // Lists of zero or one record are posted unsorted; sortWith reorders the DAO's
                    // list in place.
                    if( recordList.size > 1 ){
                        recordList.sortWith(RecordComparator())
                    }

                    // postValue is needed because this runs on an IO thread, where setting the
                    // value directly would throw.
                    records.postValue( recordList )
                }
        }
    }



    companion object {

        fun saveRecordData(context: RecordEditorActivity, data: RecordData) {
            context.let { ctx ->
                val recordDao = RecordDataBase.getInstance(ctx).recordDao()
                GlobalScope.launch(Dispatchers.IO) {
                    recordDao.insertRecord(data)
                }
            }
        }

        fun updateRecordData(context: RecordEditorActivity, data: RecordData?) {
            // A null record returns without opening the database.
            if( data == null ) return

            context.let { ctx ->
                val recordDao = RecordDataBase.getInstance(ctx).recordDao()
                GlobalScope.launch(Dispatchers.IO) {
                    recordDao.updateRecord(data)
                }
            }
        }

        fun deleteRecordData(context: RecordEditorActivity, data: RecordData?) {
            if( data == null ) return

            context.let { ctx ->
                val recordDao = RecordDataBase.getInstance(ctx).recordDao()
                GlobalScope.launch(Dispatchers.IO) {
                    recordDao.deleteRecord(data)
                }
            }
        }

        fun boldDigits(s: String) : SpannableStringBuilder {
            val ssb = SpannableStringBuilder(s)
            for (i in s.indices) {
                val intChar = s[i].code
                // 48 to 57 are the character codes of '0' to '9'; for "BP 120/80" indices 3, 4, 5,
                // 7 and 8 become bold.
                if ((intChar >= 48) && (intChar <= 57))
                    // Each span covers exactly one character, from i up to but not including i +
                    // 1.
                    ssb.setSpan(StyleSpan(Typeface.BOLD), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            }
            return ssb
        }

    }

}
