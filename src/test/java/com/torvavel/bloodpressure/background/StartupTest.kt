package com.torvavel.bloodpressure.background

import android.app.job.JobScheduler
import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.analytics.InstallReferrerTracker
import app.analytics.RemoteConfigHelper
import app.setup.AppInitializer
import com.tencent.mmkv.MMKV
import com.torvavel.bloodpressure.AppDriver
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.background.Background.app
import com.torvavel.bloodpressure.contentview.InfoActivity
import com.working.syncmanager.job.AuthJobService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J29 attribution / referrer / remote config at start, J30 upload work, J31 sync keep-alive (issue 15). */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @Before
    fun setUp() {
        AppDriver.reset()
        Background.awaitStartup()
    }

    @Test
    fun startUpEnqueuesUploadWorkAndSchedulesSyncJob() {
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("work_name").get().single()
        // a periodic work without delay may already be running on WorkManager's thread
        assertTrue(work.state == WorkInfo.State.ENQUEUED || work.state == WorkInfo.State.RUNNING)
        assertTrue("notify_worker" in work.tags)
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single { it.id == 1000 }
        assertEquals(AuthJobService::class.java.name, job.service.className)
        assertTrue(job.isPeriodic && job.isPersisted)
        assertEquals(app.getString(R.string.auth_authority), AppInitializer.syncAuthority)
    }

    @Test
    fun firstScreenStartOfDayStartsAttributionWithoutReferrerService() {
        val mmkv = MMKV.defaultMMKV()
        AppDriver.launch(Intent(app, InfoActivity::class.java))
        assertFalse(mmkv.getBoolean("can_init_galdelia", true))
        AppDriver.idle(2_100)
        // the attribution request went out once (the service answers nothing here)
        assertTrue(mmkv.getBoolean("galdelia_request", false))
        // no install-referrer service on this device: nothing reported, a later start may try again
        assertFalse(mmkv.getBoolean("bi_fb_success", false))
        assertFalse(InstallReferrerTracker.connecting)
        // remote config offline: no refresh stored, the defaults serve
        assertEquals(0L, mmkv.getLong("fb_last_refresh_time", 0L))
        assertEquals(1800, RemoteConfigHelper.getOutSideSwitch().arti_first_push_for_o)
    }
}
