/*
 * Runs the confirm or settings action for a dialog or fragment, chosen by the actionType passed
 * in. onClick casts the held fragment to the type its branch needs, so a mismatched pair throws
 * ClassCastException. The branches hand tag text or the selected tags to a listener and close the
 * dialog, confirm a back dialog, open notification settings with a fallback, launch a feedback
 * mail chooser, or post an editor Intent to an event bus.
 */
package app.brinera.click

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.torvavel.bloodpressure.ActivityLifecycleHandler
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.contentview.RecordEditorActivity
import com.torvavel.bloodpressure.dialog.AddTagDialog
import com.torvavel.bloodpressure.dialog.BackDialog
import com.torvavel.bloodpressure.dialog.GrantDialog
import com.torvavel.bloodpressure.dialog.TagsDialog
import com.torvavel.bloodpressure.fragment.SettingFragment
import com.torvavel.bloodpressure.fragment.TrackerFragment
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Fragment通用点击处理器
 */
class FragmentClickHandler(
    val fragment: Fragment,
    val actionType: Int
) : View.OnClickListener {

    /**
     * Each constant picks an onClick branch; its trailing comment names the class that branch
     * expects.
     */
    companion object {
        const val TYPE_TAG_ADD_CONFIRM = 0 // AddTagDialog
        const val TYPE_BACK_CONFIRM = 1 // BackDialog
        const val TYPE_GRANT_SETTING = 2 // GrantDialog
        const val TYPE_TAG_SAVE = 3 // TagsDialog
        const val TYPE_SETTING_FEEDBACK = 4 // SettingFragment
    }

    override fun onClick(v: View) {
        when (actionType) {
            TYPE_TAG_ADD_CONFIRM -> {
                val dialog = fragment as AddTagDialog
                // Empty input does nothing and leaves the dialog open.
                if (!TextUtils.isEmpty(dialog.binding.edAdd.text)) {
                    // Text made only of spaces is not empty, so it is passed on. When the listener
                    // is null, the dialog still closes.
                    dialog.listener?.onTagAdded(dialog.binding.edAdd.text.toString())
                    dialog.dismissAllowingStateLoss()
                }
            }

            TYPE_BACK_CONFIRM -> {
                val dialog = fragment as BackDialog
                // The dialog closes before onConfirm runs, and it closes even when no listener is
                // set.
                dialog.dismissAllowingStateLoss()
                dialog.listener?.onConfirm()
            }

            TYPE_GRANT_SETTING -> {
                val dialog = fragment as GrantDialog
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, dialog.requireContext().packageName)
                try {
                    // The result comes back to the hosting activity under request code 990. The
                    // flag is set only if the launch does not throw.
                    dialog.requireActivity().startActivityForResult(intent, 990)
                    ActivityLifecycleHandler.adFlowActive = true
                } catch (e: Exception) {
                    // Fall back to the app details screen when notification settings can't be opened
                    val intent2 = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent2.data = Uri.fromParts("package", dialog.requireContext().packageName, null)
                    try {
                        dialog.requireActivity().startActivityForResult(intent2, 990)
                        ActivityLifecycleHandler.adFlowActive = true
                    } catch (ex: Exception) {
                        // If both settings screens fail, only the stack trace is printed and the
                        // flag stays unchanged.
                        ex.printStackTrace()
                    }
                }
            }

            TYPE_TAG_SAVE -> {
                val dialog = fragment as TagsDialog
                // The listener gets the dialog's current selectedTags before the dialog closes.
                dialog.selectListener?.onSelectionChanged(dialog.selectedTags)
                dialog.dismissAllowingStateLoss()
            }

            TYPE_SETTING_FEEDBACK -> {
                val settingFragment = fragment as SettingFragment
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@app.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, settingFragment.getString(R.string.feedback_subject))
                intent.putExtra(Intent.EXTRA_TEXT, settingFragment.getString(R.string.feedback_message))
                intent.type = "message/rfc822"
                // Unlike the dialog branches, this branch dismisses nothing after launching the
                // chooser.
                settingFragment.startActivity(Intent.createChooser(intent, settingFragment.getString(R.string.feedback_choose)))
                ActivityLifecycleHandler.adFlowActive = true
            }

            else -> {
                val tracker = fragment as TrackerFragment
                // RecordEditorActivity is not started here. The Intent is posted to the
                // event_ad_show_main_inters key for whatever observes that key. Any actionType
                // outside 0 to 4 also lands here and needs a TrackerFragment.
                LiveEventBus.get<Any>("event_ad_show_main_inters").post(
                    Intent(tracker.requireContext(), RecordEditorActivity::class.java)
                )
            }
        }
    }
}
