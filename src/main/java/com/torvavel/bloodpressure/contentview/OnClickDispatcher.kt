/*
 * Routes clicks from many screens through one listener: the index picks a branch, and that branch
 * casts the stored owner to its concrete activity, dialog or fragment type. Most branches only
 * dismiss, navigate or forward to a listener. The alarm-save branch holds the main logic. It
 * checks notification permission and writes or creates alarm data, then broadcasts that data on an
 * event bus. Finally it either closes the screen or starts a five-second timer whose subscribe,
 * result and dispose callbacks come from the alarm editor and DelayedTask. A mismatched index and
 * owner fails with ClassCastException.
 */
package com.torvavel.bloodpressure.contentview

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ads.AdHelper
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.datamodel.AlarmData
import com.torvavel.bloodpressure.dialog.AddTagDialog
import com.torvavel.bloodpressure.dialog.BackDialog
import com.torvavel.bloodpressure.dialog.BaseDialog
import com.torvavel.bloodpressure.dialog.DeleteDialog
import com.torvavel.bloodpressure.dialog.GrantDialog
import com.torvavel.bloodpressure.dialog.GuideMaskDialog
import com.torvavel.bloodpressure.dialog.HeartEditDialog
import com.torvavel.bloodpressure.dialog.ReviewDialog
import com.torvavel.bloodpressure.dialog.TagsDialog
import com.torvavel.bloodpressure.fragment.HeartFragment
import com.torvavel.bloodpressure.viewmodel.AlarmViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.safedk.android.utils.Logger
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Click listener shared by several activities, dialogs and fragments.
 * [caseIndex] selects the handler and [target] is the owner it acts on; every
 * index other than 0..10 is handled as a [HeartFragment] click.
 */
class OnClickDispatcher(private val target: Any, private val caseIndex: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> { // AlarmEditorActivity: save the alarm
                val activity = target as AlarmEditorActivity
                // From Android 13 on, posting notifications needs a runtime grant. Without it, the
                // save stops here and the grant dialog is shown, so nothing is saved until the
                // user grants it and taps again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(MainApp.appContext, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
                ) {
                    // The grant dialog is kept in a static field, created on first need and reused
                    // after that.
                    if (GrantDialog.instance == null) {
                        GrantDialog.instance = GrantDialog()
                    }
                    val dialog: BaseDialog<*> = GrantDialog.instance!!
                    dialog.show(
                        activity.supportFragmentManager,
                        "dialog_grant"
                    )
                    return
                }
                val checkedDays: MutableList<Boolean> = activity.dayListAdapter.selected
                val hour: Int = activity.mBinding.tpTime.currentHour
                val minute: Int = activity.mBinding.tpTime.currentMinute
                val sound = activity.mBinding.swSound.isChecked
                val vibrate = activity.mBinding.swVibrate.isChecked
                // An existing alarm is changed in place and announced on "alarm_modify". A null
                // alarmData means a new alarm, built from the same picker values and announced on
                // "alarm_change".
                if (activity.alarmData != null) {
                    activity.alarmData!!.hour = hour
                    activity.alarmData!!.minute = minute
                    activity.alarmData!!.alarmList = checkedDays
                    activity.alarmData!!.isSound = sound
                    activity.alarmData!!.isVibrate = vibrate
                    // With a null view model, persistence is skipped, but the bus event and finish
                    // still happen.
                    if (activity.viewModel != null) {
                        AlarmViewModel.updateRecordData(activity, activity.alarmData)
                    }
                    LiveEventBus.get<AlarmData>("alarm_modify").post(activity.alarmData)
                    activity.finish()
                } else {
                    val alarmData =
                        AlarmData(activity.alarmType, hour, minute, checkedDays, sound, vibrate)
                    if (activity.viewModel != null) {
                        AlarmViewModel.saveRecordData(activity, alarmData)
                    }
                    LiveEventBus.get<AlarmData>("alarm_change").post(alarmData)
                    val mmkv = MMKV.defaultMMKV()
                    val network = mmkv.getString("ad_network", "")
                    // A missing network value counts as organic, and so does "organic" in any
                    // letter case. For example, "Organic" gives 120, while any other name gives
                    // 30.
                    val isOrganic =
                        network.equals("", ignoreCase = false) || network.equals("organic", ignoreCase = true)
                    // Required interval in seconds: 30 when an ad network is set, 120 for organic installs
                    val intervalTime = (if (isOrganic) 120 else 30)
                    val intervalValue =
                        app.util.ElapsedTime.since(
                            "ad_inters_interval_time",
                            0L,
                            System.currentTimeMillis()
                        )
                    // The elapsed value is compared in milliseconds. With 30 seconds required,
                    // 12000 is below 30000, so the editor simply closes without the timer.
                    if (intervalValue < intervalTime * 1000) {
                        activity.finish()
                        return
                    }
                    // Any earlier timer is disposed before the field is replaced, so only one runs
                    // at a time. Disposing it also fires its DelayedTask hook.
                    activity.observer?.dispose()
                    try {
                        activity.mBinding.dialogLoad.visibility =
                            View.VISIBLE
                        // After the loading overlay is shown, the timer emits once after 5 seconds
                        // on the main thread and ResultConsumer index 0 receives it. Disposal runs
                        // DelayedTask index 0.
                        activity.observer = Observable.timer(
                            5L,
                            TimeUnit.SECONDS
                        )
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnSubscribe(app.listeners.SharedAdCallback(
                                AlarmEditorActivity.AlarmShowAdNext(
                                    activity
                                ), 0
                            ))
                            .doOnDispose(DelayedTask(activity, 0))
                            .subscribe(
                                ResultConsumer(
                                    0,
                                    AlarmEditorActivity.AlarmShowAdAction(
                                        activity
                                    )
                                )
                            )
                    } catch (e: Exception) {
                        // An exception while building the chain disposes whatever observer the
                        // field holds at that point.
                        activity.observer?.dispose()
                    }
                }
            }

            1 -> { // BaseActivity: back
                val activity = target as BaseActivity<*>
                activity.onBackPressed()
            }

            2 -> { // GuideActivity: previous page
                val activity = target as GuideActivity
                // On page 0 the click does nothing. Otherwise the page drops by one, for example
                // from 2 to 1, and the indicator is moved and redrawn to match.
                if (activity.currentPage > 0) {
                    activity.mBinding.indicatorView.apply {
                        activity.currentPage -= 1
                        setCurrentPosition(activity.currentPage)
                        notifyDataChanged()
                    }
                    // The new page is published only when the view model exists.
                    activity.viewModel?.currentPage?.value = activity.currentPage
                }
            }

            3 -> { // MainActivity: open the history of the selected tab
                val activity = target as MainActivity
                // Tab position 1 opens heart history, and every other position, including 0, opens
                // blood history. Both pass the intent through showAd rather than starting it
                // directly.
                if (activity.mBinding.tabLayout.getSelectedTabPosition() == 1) {
                    val intent = Intent(activity, HistoryActivity::class.java)
                    intent.putExtra(
                        "bundle_type",
                        HistoryActivity.TYPE_HEART
                    )
                    activity.showAd(intent)
                    return
                }
                val intent = Intent(activity, HistoryActivity::class.java)
                intent.putExtra(
                    "bundle_type",
                    HistoryActivity.TYPE_BLOOD
                )
                activity.showAd(intent)
            }

            4 -> { // AddTagDialog: clear the input
                val dialog = target as AddTagDialog
                dialog.binding.edAdd.setText("")
            }

            5 -> { // BackDialog
                (target as BackDialog).dismissAllowingStateLoss()
            }

            6 -> { // DeleteDialog: delete
                val dialog = target as DeleteDialog
                // With no listener set, the click has no effect.
                dialog.listener?.delete()
            }

            7 -> { // GuideMaskDialog: open the record editor
                val dialog = target as GuideMaskDialog
                val intent = Intent(dialog.requireContext(), RecordEditorActivity::class.java)
                // The activity is started before the dialog is dismissed, while the fragment is
                // still attached to its host.
                startActivityFromFragment(dialog,intent)
                dialog.dismissAllowingStateLoss()
            }

            8 -> { // HeartEditDialog
                val dialog = target as HeartEditDialog
                // The selected index is stored before highlighting, so the stored choice and the
                // visible state both point at button 1.
                dialog.selectedButton = 1
                dialog.highlightButton(1)
            }

            9 -> { // ReviewDialog
                (target as ReviewDialog).dismissAllowingStateLoss()
            }

            10 -> { // TagsDialog
                (target as TagsDialog).dismissAllowingStateLoss()
            }

            else -> { // HeartFragment
                val fragment = target as HeartFragment
                // Position 2 is opened with the fragment's context. requireContext throws if the
                // fragment is detached.
                AdHelper.openPositionUrl(2, fragment.requireContext())
            }
        }
    }

    companion object {
        // Logs the call and starts the activity; a null intent is ignored
        @JvmStatic
        fun startActivityFromFragment(fragment: Fragment, intent: Intent?) {
            // Logging happens before the null check, so an ignored call is still logged.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }
}
