/*
 * Handles clicks for five different activities, with the constructor's type choosing the branch
 * and the activity it casts to. A type that does not match the passed activity fails the cast at
 * click time. Branches 1 and 4 share one time check: a stored elapsed-time value is compared with
 * an interval that depends on the MMKV key "ad_network". If it is under the interval, the ad step
 * is skipped; otherwise it goes through an interstitial. Branches 2 and 4 also write one-time
 * completion flags to MMKV.
 */
package com.torvavel.bloodpressure.contentview

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.util.ElapsedTime
import androidx.camera.core.TorchState
import androidx.core.os.LocaleListCompat
import com.tencent.mmkv.MMKV

// type selects which activity's click is handled
class ActivityClickListener(private val activity: BaseActivity<*>, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Type 0 only closes the editor.
                val a = activity as AlarmEditorActivity
                a.finish()
            }

            1 -> {
                val a = activity as AlarmRecordActivity
                a.alarmType = "alarm_type_hr"
                // users from an ad network get a shorter interstitial interval
                val network = MMKV.defaultMMKV().getString("ad_network", "")
                // An empty or missing network, or "organic" in any letter case such as "Organic",
                // counts as not from an ad network and gets the 120 interval.
                val fromAdNetwork = !network.equals("", ignoreCase = false) &&
                        !network.equals("organic", ignoreCase = true)
                val interval = if (fromAdNetwork) 30 else 120
                // The interval is multiplied by 1000 before the comparison, so 30 becomes 30000
                // and 120 becomes 120000.
                if (ElapsedTime.since(
                        "ad_inters_interval_time",
                        0L,
                        System.currentTimeMillis()
                    ) < interval * 1000
                ) {
                    // Under the interval the editor opens at once, and the interstitial path is
                    // skipped.
                    a.openEditor("alarm_type_hr")
                } else {
                    a.loadInterstitialAd("alarm_type_hr")
                }
                // The popup is dismissed in both branches.
                a.menuPopup?.dismiss()
            }

            2 -> {
                val a = activity as GuideActivity

                // The page is read back from the view model, and 0 is used when the model or its
                // value is null.
                a.currentPage = a.viewModel?.currentPage?.value ?: 0
                when {
                    a.currentPage < 2 -> {
                        a.binding.run {
                            indicatorView.apply {
                                // The pre-increment moves the indicator to the next page, for
                                // example from 0 to 1. The new page is then stored back in the
                                // view model.
                                setCurrentPosition(++a.currentPage)
                                notifyDataChanged()
                            }
                            a.viewModel?.currentPage?.value = a.currentPage
                        }
                    }

                    // Only page 2 finishes the guide. The flag is saved before navigating, and any
                    // higher page does nothing.
                    a.currentPage == 2 -> {
                        val store = MMKV.defaultMMKV()
                        store.putBoolean("context_finish_guide", true)

                        a.navigateToMain()
                    }
                }
            }

            3 -> {
                val a = activity as HeartMeasureActivity
                val model = a.viewModel
                if (model != null) {
                    // A null torch state is not OFF, so it falls to the branch that turns the
                    // torch off.
                    if (model.camera?.cameraInfo?.torchState?.value == TorchState.OFF) {
                        model.camera?.cameraControl?.enableTorch(true)
                    } else {
                        model.camera?.cameraControl?.enableTorch(false)
                    }
                }
            }

            else -> {
                val a = activity as LangSettingActivity
                // The selected position indexes languages, and that entry is the key looked up in
                // languageTags.
                val lang = a.languageTags[a.languages[a.selectedPosition]]
                a.appLocale = LocaleListCompat.forLanguageTags(lang)
                // The first confirmation always goes through confirmLanguage and then sets the
                // flag. Only later confirmations reach the interval check.
                if (!MMKV.defaultMMKV().getBoolean("context_finish_language", false)) {
                    a.confirmLanguage()
                    MMKV.defaultMMKV().putBoolean("context_finish_language", true)
                } else {
                    // users from an ad network get a shorter interstitial interval
                    val network = MMKV.defaultMMKV().getString("ad_network", "")
                    val fromAdNetwork = !network.equals("", ignoreCase = false) &&
                            !network.equals("organic", ignoreCase = true)
                    val interval = if (fromAdNetwork) 30 else 120
                    if (ElapsedTime.since(
                            "ad_inters_interval_time",
                            0L,
                            System.currentTimeMillis()
                        ) < interval * 1000
                    ) {
                        // Under the interval, the activity finishes and the locale is applied
                        // directly.
                        a.finish()
                        AppCompatDelegate.setApplicationLocales(a.appLocale)
                    } else {
                        a.confirmLanguage()
                    }
                }
            }
        }

    }
}
