/*
 * Dialog that serves either as an alarm prompt or as an exit prompt, chosen by the type string set
 * before it is shown. For the chosen case it fills in the image and texts and logs a show event.
 * It then wires both buttons to shared click handlers and loads a native ad whose listener
 * receives this dialog. The ad helper is kept in a field so that onDestroy can release it.
 */
package com.torvavel.bloodpressure.dialog

import android.os.Bundle
import android.view.View
import app.analytics.RevenueTracker
import app.brinera.click.BackAdListener
import app.brinera.click.FragmentClickHandler
import ads.NativeAdHelper
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.contentview.OnClickDispatcher
import com.torvavel.bloodpressure.databinding.DialogBackBinding
import com.tencent.mmkv.MMKV

class BackDialog : BaseDialog<DialogBackBinding>(){
    var nativeAd:NativeAdHelper?=null


    var listener: ConfirmListener? = null
    interface ConfirmListener {
        fun onConfirm()
    }

    /**
     * Must be assigned before the view is created. Only the exact value "type_alarm" selects the
     * alarm variant; any other value, including the empty default, gives the exit prompt.
     */
    var type = ""

    override fun onDestroy() {
        super.onDestroy()
        // The ?. makes this do nothing if the view was never created and no helper exists.
        nativeAd?.destroyAd(true)
    }

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun getResId(): Int {
        return R.layout.dialog_back
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (type=="type_alarm"){
            mBinding.imgPic.setImageResource(R.mipmap.tc_alarm)
            mBinding.tvTitle.text = getString(R.string.str_dialog_alarm)
            mBinding.btnAgree.text = getString(R.string.str_set)
            // Stores, in epoch milliseconds under alarm_record_time in the default MMKV store,
            // when the alarm prompt was last shown.
            MMKV.defaultMMKV().putLong("alarm_record_time",System.currentTimeMillis())
            RevenueTracker.logGaldeliaEvent("alarm_dialog_show", Bundle())
        }else{
            mBinding.imgPic.setImageResource(R.mipmap.tc_exit)
            mBinding.tvTitle.text = getString(R.string.str_dialog_back)
            mBinding.btnAgree.text = getString(R.string.str_exit)
            // Only the exit variant relabels tvExit; the alarm variant keeps the layout's own
            // text.
            mBinding.tvExit.text = getString(R.string.str_cancel)
            RevenueTracker.logGaldeliaEvent("back_dialog_show", Bundle())
        }
        mBinding.tvExit.setOnClickListener(OnClickDispatcher(this, 5))
        mBinding.btnAgree.setOnClickListener(FragmentClickHandler(this, FragmentClickHandler.TYPE_BACK_CONFIRM))

        // A new helper is built each time the view is created, using the app-wide context rather
        // than the dialog's.
        nativeAd = NativeAdHelper(MainApp.appContext,"8")
        // Set before loadAd so that any callback from the load already finds the listener in
        // place.
        nativeAd!!.listener = BackAdListener(this)
        app.analytics.EventLogger.log("ad_back_native_use_load")
        nativeAd?.loadAd()

    }
}
