/*
 * Handles two settings rows. Action 0 exports every stored record to a CSV file in the cache
 * directory and posts a share chooser for it to the interstitial event channel. Any other action
 * opens the privacy URL. The export runs in one coroutine in this order: read the database, write
 * the file, wrap it in a FileProvider URI, then post the intent.
 */
package com.torvavel.bloodpressure.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import util.DateComparator
import app.ads.joinQuoted
import com.torvavel.bloodpressure.ActivityLifecycleHandler
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.datamodel.RecordData
import com.torvavel.bloodpressure.depository.RecordDataBase
import com.jeremyliao.liveeventbus.LiveEventBus
import com.safedk.android.utils.Logger
import kotlinx.coroutines.launch
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider

class SettingClickListener(private val fragment: SettingFragment,private val action:Int) : View.OnClickListener {
    companion object {
        /**
         * Writes a fixed debug log line, then starts the intent from the fragment. A null intent
         * is logged but never started.
         */
        @JvmStatic
        fun startActivityWithLog(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }


    override fun onClick(v: View?) {
        when(action){
            0->{
                // The coroutine is tied to the fragment's lifecycle, so the export is cancelled if
                // the fragment is destroyed. requireContext throws if the fragment is already
                // detached when the coroutine runs.
                fragment.lifecycleScope.launch {
                    val context = fragment.requireContext()
                    val intent = Intent()
                    val db = RecordDataBase.getInstance(context)
                    val list = db.recordDao().getAllRecords()
                    // Sorting is skipped for zero or one record. An empty list still produces a
                    // file that holds only the header row.
                    if(list.size > 1){
                        list.sortWith(DateComparator())
                    }
                    var file:File? = null
                    try {
                        // createTempFile puts a generated number between the prefix and the
                        // suffix, so each export creates a new file. FileProvider below can share
                        // it only if its path configuration covers cacheDir.
                        file = File.createTempFile("blood_export",".csv",MainApp.appContext.cacheDir)
                        val writer = FileWriter(file)
                        val bw: BufferedWriter = BufferedWriter(writer)
                        writer.append("Date,Time,Systolic,Diastolic,Pulse,My Notes,Type\n")
                        // Date and time both come from the same timestamp, formatted in the
                        // default time zone. For example, a 9:05 reading gives a time column of
                        // 09:05. The readings, the tags joined by joinQuoted and the localized
                        // type name follow.
                        list.forEach {data: RecordData ->
                            val line = StringBuilder().append(SimpleDateFormat("yyyy.MM.dd").format(Date(data.data))?: "").append(',')
                                .append(SimpleDateFormat("HH:mm").format(Date(data.data))?: "").append(',')
                                .append(data.systolic).append(',') .append(data.diastolic).append(',')
                                .append(data.pulse).append(',') .append(data.tags.joinQuoted().toString()).append(',')
                                .append(context.getString(data.type.typeNameRes)).append('\n')
                            writer.append(line.toString())
                        }
                        bw.close()
                        writer.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // If the temp file could not be created, file stays null and a plain empty
                    // Intent is posted instead of a chooser. A plain Intent is also posted if
                    // FileProvider throws for this file.
                    var origIntent = intent
                    if(file != null){
                        origIntent = Intent()
                        try{
                            val fileUri = FileProvider.getUriForFile(
                                context,
                                context.packageName + ".fileprovider", file)
                            // The chooser carries the CSV as a content URI with type text/csv and
                            // read permission granted, so the receiving app can open a file in
                            // this app's cache.
                            origIntent = ShareCompat.IntentBuilder(context)
                                .setStream(fileUri)
                                .setType("text/csv")
                                .setChooserTitle("")
                                .setSubject("")
                                .createChooserIntent()
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }
                    try {
                        // The intent is tagged with Placement=ExportFile and posted on the
                        // interstitial channel instead of being started here. adFlowActive is set
                        // only if the post does not throw, and any exception is swallowed.
                        LiveEventBus.get<Any>("event_ad_show_main_inters").post(origIntent.putExtra("Placement","ExportFile"))
                        ActivityLifecycleHandler.adFlowActive = true
                    } catch (exception: Exception) {
                    }
                }
            }

            else->{
                // Opens the url_privacy string resource with ACTION_VIEW, then marks adFlowActive.
                startActivityWithLog(fragment, Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(fragment.getString(R.string.url_privacy))
                )
                )
                ActivityLifecycleHandler.adFlowActive = true
            }
        }
    }
}
