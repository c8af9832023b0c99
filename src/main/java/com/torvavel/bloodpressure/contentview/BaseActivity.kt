/*
 * Sets up data-bound activities: it locks portrait orientation, draws content edge to edge behind
 * a transparent status bar, and pads the root view down by the status bar height. A subclass
 * supplies its layout through getLayoutId and fills its views in initView, which runs only after
 * mBinding is assigned and the back button is wired. Permission results and activity results share
 * the same handling for request codes 990 and 991. When notification permission is granted it
 * starts the resident service; when camera permission is granted it posts a HeartMeasureActivity
 * Intent to the event bus.
 */
package com.torvavel.bloodpressure.contentview

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import app.analytics.EventLogger
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.dialog.GrantDialog
import com.torvavel.bloodpressure.notify.ResidentService
import com.jeremyliao.liveeventbus.LiveEventBus

abstract class BaseActivity<V : ViewDataBinding> : AppCompatActivity() {

    /**
     * This is assigned in onCreate before initView runs, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: V
    val binding: V get() = mBinding
    /**
     * This stays null for StartActivity, and also when the layout has no img_back view.
     */
    var backButton: ImageView? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView()

    companion object {
        const val NO_VALUE: Int = 0
    }


    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mBinding = DataBindingUtil.setContentView(this, getLayoutId())
        with(mBinding.root) {
            val context = MainApp.appContext
            // The platform dimen is looked up by name, and getIdentifier returns 0 when nothing is
            // found, so the top padding falls back to 0. For example, a 24dp height at density 3
            // gives 72px of top padding.
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            setPadding(
                0, if (resourceId > 0) {
                    context.resources.getDimensionPixelSize(resourceId)
                } else {
                    0
                }, 0, 0
            )
        }
        // 沉浸式
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        // Clearing FLAG_TRANSLUCENT_STATUS lets the transparent statusBarColor below take effect.
        // The layout-fullscreen flag lets content draw behind the bar, and the root padding above
        // offsets it.
        window.attributes.flags =
            window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
        window.navigationBarColor = resources.getColor(R.color.bg_gray)
        window.statusBarColor = Color.TRANSPARENT
        // StartActivity is excluded from back-button wiring; every other subclass gets it.
        if (this !is StartActivity) {
            try {
                mBinding.root.findViewById<RelativeLayout>(R.id.title_bar)
                backButton = mBinding.root.findViewById(R.id.img_back)
            } catch (ignore: Exception) {
            }
            // Tapping the back image finishes this activity.
            backButton?.setOnClickListener {
                finish()
            }
        }
        // This runs last so that subclasses see a ready binding and backButton.
        initView()
    }

    /**
     * Permission state is re-read with checkSelfPermission instead of being taken from
     * grantResults.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 990 is handled only on API 33 and later, where POST_NOTIFICATIONS exists. On older
        // APIs a 990 result matches neither branch.
        if (requestCode == 990 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    MainApp.appContext, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                EventLogger.log("get_permission_1")
                ResidentService.NotificationHelper.startResidentService()
                // The dialog instance may be null. Dismissing with state loss avoids an
                // IllegalStateException when it runs after the state has been saved.
                GrantDialog.instance?.dismissAllowingStateLoss()
            }
        } else if (requestCode == 991) {
            if (ContextCompat.checkSelfPermission(
                    MainApp.appContext, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The Intent is posted to the "event_ad_show_main_inters" bus channel instead of
                // being started here, so whatever observes that channel decides when to launch it.
                LiveEventBus.get<Intent>("event_ad_show_main_inters").post(Intent(this, HeartMeasureActivity::class.java))
            }
        }
    }

    /**
     * This mirrors onRequestPermissionsResult for results coming back from another activity, but
     * logs a different event name.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 990 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    MainApp.appContext, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                EventLogger.log("get_permission_2")
                ResidentService.NotificationHelper.startResidentService()
                GrantDialog.instance?.dismissAllowingStateLoss()
            }
        } else if (requestCode == 991) {
            if (ContextCompat.checkSelfPermission(
                    MainApp.appContext, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                LiveEventBus.get<Intent>("event_ad_show_main_inters").post(Intent(this, HeartMeasureActivity::class.java))
            }
        }
    }
}
