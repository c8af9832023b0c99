package app.util

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import app.setup.AppInitializer
import com.torvavel.bloodpressure.contentview.HeartMeasureActivity
import com.torvavel.bloodpressure.contentview.MainActivity
import com.torvavel.bloodpressure.dialog.ReviewDialog
import com.torvavel.bloodpressure.fragment.InfoFragment
import kotlin.math.abs

/**
 * Runnable shared by several hosts; [kind] selects what runs for [target].
 */
class DelayedRunnable(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            10 -> { // HeartMeasureActivity: the interstitial did not come in time, go on without it
                val activity = target as HeartMeasureActivity
                activity.viewModel?.openNextScreen(activity, activity.showAdOnExit)
                activity.finish()
            }

            11 -> { // MainActivity: the review prompt of a paid install; it comes back (up to 3 showings, by
                // install age) until a rating sets review_can_show
                ReviewDialog.showDialog(target as MainActivity)
            }

            12 -> { // InfoFragment: the list's native ad row loads again once the last ad is 55 minutes old
                val adapter = (target as InfoFragment).artAdapter
                if (abs(System.currentTimeMillis() - adapter.lastAdTime) > 3300000L) {
                    adapter.adLoading = false
                    adapter.notifyItemChanged(3)
                }
            }

            else -> { // MainApp (15): the account of the sync keep-alive
                val context = target as Context
                val account = Account(AppInitializer.accountName, AppInitializer.accountType)
                // Without an authenticator for the account type the platform refuses the account;
                // start-up goes on without it.
                try {
                    AccountManager.get(context).addAccountExplicitly(account, null, null)
                    ContentResolver.setSyncAutomatically(account, AppInitializer.syncAuthority, true)
                } catch (e: Exception) {
                }
            }
        }
    }
}
