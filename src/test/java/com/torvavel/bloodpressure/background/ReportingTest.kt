/*
 * Tests event reporting, storage while offline and later upload, the attribution referrer and
 * pushed-article notifications against BiBackendServer, a local HTTP server that records each
 * request by endpoint. serve() starts the server and points the app at it through the bi.base.url
 * system property. tearDown clears that property along with the server, the window flag and the Rx
 * hooks, so no test leaks into the next. Requests leave from background threads, so every check
 * polls with Background.await until the server holds what it expects.
 */
package com.torvavel.bloodpressure.background

import android.Manifest
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import backend.BiBackendServer
import com.google.android.gms.ads.AdValue
import com.google.firebase.messaging.RemoteMessage
import com.sollanex.reportAdRevenue
import com.tencent.mmkv.MMKV
import com.torvavel.bloodpressure.AppDriver
import com.torvavel.bloodpressure.background.Background.app
import com.torvavel.bloodpressure.background.Background.await
import com.torvavel.bloodpressure.background.Background.notifications
import com.torvavel.bloodpressure.background.Background.texts
import com.torvavel.bloodpressure.background.Background.tick
import com.torvavel.bloodpressure.contentview.InfoActivity
import com.torvavel.bloodpressure.contentview.MainActivity
import com.torvavel.bloodpressure.contentview.StartActivity
import com.torvavel.bloodpressure.datamodel.ArtiNotifyDate
import com.torvavel.bloodpressure.depository.BiEventDataBase
import com.torvavel.bloodpressure.receiver.FBServiceManager
import crypto.CipherText
import galdelia.attribution.AttributionCallback
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.nio.file.Paths

/** J28 BI events and upload, J16 pushed article, against the replacement backend on this machine (issue 15). */
@RunWith(RobolectricTestRunner::class)
class ReportingTest {
    /**
     * Null until serve() runs; tearDown stops it only if one was started.
     */
    private var server: BiBackendServer? = null
    /**
     * Relative path, resolved against the test run's working directory; the server serves the
     * article data from this file.
     */
    private val articles = Paths.get("stubs/backend/articles.json")

    @Before
    fun setUp() {
        AppDriver.reset()
        Background.awaitStartup()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        server?.stop()
        System.clearProperty("bi.base.url")
        AppDriver.windowsVisible = false
        RxJavaPlugins.reset()
    }

    /**
     * Port 0 lets the system pick a free port; serve(port) brings the server up on a port the app
     * already points at.
     */
    private fun serve(port: Int = 0) = BiBackendServer.start(port, articles).also {
        server = it
        // The app reads its base URL from this property, so it has to be set before the code that
        // sends requests runs.
        System.setProperty("bi.base.url", "http://127.0.0.1:${it.port()}/")
    }

    /**
     * Each request body is taken as a JSON object decoded into a map; the endpoint names match the
     * paths the app posts to.
     */
    private fun events(endpoint: String) = server!!.received(endpoint).map { it.data as Map<*, *> }

    @Test
    fun screenStartDeliversOnStartEvent() {
        serve()
        // Events carry the user id in wbData, so the test waits until the app has stored one.
        await("user id") { !MMKV.defaultMMKV().getString("bi_key_user_id", "").isNullOrBlank() }
        AppDriver.launch(Intent(app, InfoActivity::class.java))
        await("on_start") { events("bi/event").any { it["event_name"] == "on_start" } }
        val got = server!!.received("bi/event").first { (it.data as Map<*, *>)["event_name"] == "on_start" }
        assertTrue((got.data as Map<*, *>)["activity"].toString().contains("InfoActivity"))
        assertEquals("1", got.headers["api-version"])
        assertEquals(app.packageName, got.headers["package-name"])
        assertEquals(MMKV.defaultMMKV().getString("bi_key_user_id", ""), (got.wbData as Map<*, *>)["user_id"])

        // 5 s after a screen start the install event goes out, until one has been taken
        AppDriver.idle(5_100)
        await("install") { MMKV.defaultMMKV().getBoolean("bi_install_success", false) }
        AppDriver.launch(Intent(app, InfoActivity::class.java))
        AppDriver.idle(5_100)
        await("second on_start") { events("bi/event").count { it["event_name"] == "on_start" } == 2 }
        // The second screen start sends a second on_start but no second install event, because the
        // success flag is already set.
        assertEquals(1, events("bi/event").count { it["event_name"] == "install" })
    }

    @Test
    fun serverDownStoresReportsAndNextTickUploadsThem() {
        // Binds a free port and closes it again, so nothing listens there: sends fail as if the
        // server were down, yet the port stays known.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("bi.base.url", "http://127.0.0.1:$port/")
        AppDriver.launch(Intent(app, InfoActivity::class.java))
        // The ad value is 2,500,000 micros in USD, and the uploaded value below is 2.5, i.e.
        // micros divided by 1,000,000.
        reportAdRevenue(AdValue(1, "USD", 2_500_000), null, "admob", "banner", "banner_home")
        val db = BiEventDataBase.getInstance(app)
        // Sends that fail are kept in BiEventDataBase's Room tables until a later upload.
        await("stored") { db.eventDao().getAllEvents().isNotEmpty() && db.valueDao().getAllValues().isNotEmpty() }

        serve(port)
        // The server is now up on the same port; the next minute tick uploads the stored rows in
        // batches to bi/events and bi/ad_values.
        tick()
        await("upload") { server!!.received("bi/events").isNotEmpty() && server!!.received("bi/ad_values").isNotEmpty() }
        val uploaded = server!!.received("bi/events")[0].data as List<*>
        assertTrue(uploaded.any { (it as Map<*, *>)["event_name"] == "on_start" })
        assertEquals(2.5, ((server!!.received("bi/ad_values")[0].data as List<*>)[0] as Map<*, *>)["value"])
        // Both tables are emptied only after a successful upload.
        await("store emptied") { db.eventDao().getAllEvents().isEmpty() && db.valueDao().getAllValues().isEmpty() }
    }

    @Test
    fun attributionResultIsStoredAndReportedAsReferrer() {
        serve()
        // what the attribution service hands to the app's callback once it knows the install's source
        AttributionCallback().onSuccess(mutableMapOf("ad_network" to "facebook", "campaign_id" to "c7", "site_id" to ""))
        // The ad network is stored at once, inside onSuccess, before any request is sent.
        assertEquals("facebook", MMKV.defaultMMKV().getString("ad_network", ""))
        await("referrer report") { MMKV.defaultMMKV().getBoolean("bi_mmp_success", false) }
        val got = events("bi/referrer").single()
        // The type arrives as 1.0 because JSON numbers decode as doubles here.
        assertEquals(listOf(1.0, "facebook", "c7", ""), listOf(got["type"], got["ad_network"], got["campain_id"], got["site_id"]))
    }

    // the push service gets the encrypted payload and posts the article's notification
    private fun receivePush(push: String) {
        // The payload is encrypted with the app's own AES key, as a sender would encrypt it; the
        // service decrypts it.
        val payload = CipherText.Aes.encrypt(CipherText.Aes.encodeKey, push).value!!
        // onMessageReceived is called directly on a built service; no messaging backend is
        // involved.
        Robolectric.buildService(FBServiceManager::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("dailyblood").addData("payload", payload).build())
        await("notification 1004") { notifications.getNotification(1004) != null }
    }

    @Test
    fun pushedArticleNotifiesAndTapShowsItInInfoActivity() {
        serve()
        // With Spanish as the app language, the push's multi_lang es entry supplies the
        // notification texts, and the article request reports lang es.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("es"))
        val push = """{"title":"New article","content":"Tap to read","target_user":[1],"notification_user":[1],
            "multi_lang":{"es":{"title":"Nuevo artículo","content":"Toque para leer"}},"extra":{"article_id":3}}"""
        receivePush(push)
        assertEquals("es", events("article")[0]["lang"])
        val n = notifications.getNotification(1004)
        assertEquals(listOf("Nuevo artículo", "Toque para leer"), texts(n))

        // the tap opens the splash, which hands its extras on to the main screen, which opens InfoActivity
        val open = shadowOf(n.contentIntent).savedIntent
        assertEquals(StartActivity::class.java.name, open.component!!.className)
        // The article in the extra comes from the served article data for article_id 3 in Spanish,
        // not from the push's own fields.
        val article = open.getSerializableExtra("bundle_info_data") as ArtiNotifyDate
        assertEquals("Caminar para un corazón sano", article.title)
        // With the language choice and the guide marked as done, the splash goes straight on to
        // the main screen.
        MMKV.defaultMMKV().putBoolean("context_finish_language", true)
        MMKV.defaultMMKV().putBoolean("context_finish_guide", true)
        // The screens' Rx delays run on the test clock, so follow() sees the next screen start.
        AppDriver.useRxClock()
        AppDriver.windowsVisible = true
        AppDriver.launch(open)
        assertTrue(AppDriver.follow() is MainActivity)
        val info = AppDriver.follow()!!
        assertTrue(info is InfoActivity)
        val texts = AppDriver.texts(info)
        assertTrue(texts.contains(article.title))
        assertTrue(texts.contains(article.content))
    }

    @Test
    fun pushedArticleBeforeAnyAppLanguageTakesTheDeviceLanguage() {
        serve()
        // no app language chosen yet; the device's is en-US
        val push = """{"title":"New article","content":"Tap to read","target_user":[1],"notification_user":[1],
            "multi_lang":{"en":{"title":"Walking","content":"Tap to read it"}},"extra":{"article_id":3}}"""
        // No app language has been chosen, so the device's en-US gives the language part en, and
        // the push's en entry is used.
        receivePush(push)
        assertEquals("en", events("article")[0]["lang"])
        assertEquals(listOf("Walking", "Tap to read it"), texts(notifications.getNotification(1004)))
    }
}
