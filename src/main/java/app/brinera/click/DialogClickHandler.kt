/*
 * Routes a click to one of several dialog or fragment actions, chosen by the actionType given at
 * construction. onClick switches on actionType and casts the held fragment to the class that
 * branch expects, so the pair must match or the click throws ClassCastException. The branches
 * dismiss a dialog, set a selection, open a feedback mail chooser, request the camera permission
 * through an Rx stream, or open a position URL.
 */
package app.brinera.click

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.ads.AdHelper
import com.torvavel.bloodpressure.ActivityLifecycleHandler
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.dialog.DeleteDialog
import com.torvavel.bloodpressure.dialog.GrantDialog
import com.torvavel.bloodpressure.dialog.HeartEditDialog
import com.torvavel.bloodpressure.dialog.PressureTypeDialog
import com.torvavel.bloodpressure.dialog.ReviewDialog
import com.torvavel.bloodpressure.fragment.HeartFragment
import com.torvavel.bloodpressure.fragment.InfoFragment
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import java.util.Objects

/**
 * Dialog通用点击处理器
 */
class DialogClickHandler(
    val fragment: Fragment,
    val actionType: Int
) : View.OnClickListener {

    /**
     * Each constant selects one branch of onClick; its trailing comment names the class that
     * branch casts the fragment to.
     */
    companion object {
        const val TYPE_DELETE_CANCEL = 0 // DeleteDialog
        const val TYPE_GRANT_CANCEL = 1 // GrantDialog
        const val TYPE_HEART_EDIT_MALE = 2 // HeartEditDialog
        const val TYPE_PRESSURE_CANCEL = 3 // PressureTypeDialog
        const val TYPE_REVIEW_FEEDBACK = 4 // ReviewDialog
        const val TYPE_HEART_CAMERA_PERMISSION = 5 // HeartFragment
    }

    override fun onClick(v: View) {
        when (actionType) {
            TYPE_DELETE_CANCEL -> {
                (fragment as DeleteDialog).dismissAllowingStateLoss()
            }

            TYPE_GRANT_CANCEL -> {
                (fragment as GrantDialog).dismissAllowingStateLoss()
            }

            TYPE_HEART_EDIT_MALE -> {
                val dialog = fragment as HeartEditDialog
                // The stored choice and the highlight are both set to 0, so the saved index and
                // the button shown as selected stay the same.
                dialog.selectedButton = 0
                dialog.highlightButton(0)
            }

            TYPE_PRESSURE_CANCEL -> {
                (fragment as PressureTypeDialog).dismissAllowingStateLoss()
            }

            TYPE_REVIEW_FEEDBACK -> {
                val dialog = fragment as ReviewDialog
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@app.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, dialog.getString(R.string.str_feedback))
                intent.putExtra(Intent.EXTRA_TEXT, dialog.getString(R.string.feedback_message))
                // The message/rfc822 type narrows the chooser to apps that handle mail messages.
                intent.type = "message/rfc822"
                dialog.startActivity(Intent.createChooser(intent, dialog.getString(R.string.feedback_choose)))
                // The shared flag is raised after the chooser has been launched, and the dialog
                // closes only after that.
                ActivityLifecycleHandler.adFlowActive = true
                dialog.dismissAllowingStateLoss()
            }

            TYPE_HEART_CAMERA_PERMISSION -> {
                val fragment = this.fragment as HeartFragment
                // Request the camera permission and hand the result to the fragment
                val permissions = app.permission.PermissionFragmentHolder(fragment)
                val requested = arrayOf("android.permission.CAMERA")
                // The stream emits a single LOCK item, which drives one permission request.
                val trigger = io.reactivex.rxjava3.core.Observable.just(app.permission.PermissionFragmentHolder.LOCK)
                val request = app.permission.PermissionRequester(permissions, requested).request(trigger)
                // If request returned null, this throws NullPointerException with the message
                // "source is null" before anything subscribes.
                Objects.requireNonNull(request, "source is null")
                val listener = HeartFragment.HeartPermissionListener<app.permission.Permission>(fragment)
                // Each result goes to the listener. No error handler is given, so errors go to
                // RxJavaPlugins. Completion and subscription do nothing, and the Disposable is not
                // kept.
                request.subscribe(
                    LambdaObserver(
                        listener,
                        io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING,
                        io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION,
                        io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer()
                    )
                )
            }

            else -> {
                // Reached for actionType 6 and for any value outside 0 to 5, so every one of those
                // needs an InfoFragment.
                val fragment = this.fragment as InfoFragment
                AdHelper.openPositionUrl(3, fragment.requireContext())
            }
        }
    }
}
