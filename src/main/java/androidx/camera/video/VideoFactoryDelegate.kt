package androidx.camera.video

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.appcompat.graphics.drawable.spKspPSPKSMuwV1Y_2
import androidx.camera.video.internal.encoder.Encoder
import androidx.camera.video.internal.encoder.EncoderConfig
import androidx.camera.video.internal.encoder.EncoderFactory
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.camera.video.internal.encoder.InvalidConfigException
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition

import app.analytics.RevenueTracker

import com.applovin.exoplayer2.e.f.d_2
import com.applovin.exoplayer2.e.g.e_2
import com.applovin.exoplayer2.e.h.c_2
import com.applovin.exoplayer2.e.j.a_2
import com.applovin.exoplayer2.e.l
import com.applovin.exoplayer2.e.uwl1spPSLuwspPSspK
import com.applovin.exoplayer2.g_2
import com.applovin.exoplayer2.l.h_2
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV

import java.io.IOException
import java.util.concurrent.Executor

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * One shared implementation of several callback interfaces; [mode] selects
 * which target each callback forwards to.
 */
class VideoFactoryDelegate(val mode: Int) : EncoderFactory, Interpolator, g_2.a_2<g_2>, h_2<Any>, l, OnCompleteListener<Any>,
        AppLovinSdk.SdkInitializationListener, LibraryVersionComponent.VersionExtractor<Any>, Continuation<Any?, Any?>,
        Transformer<Any, Any>, Authenticator {

    /**
     * The three steps always run in this order: log, record the event with an empty Bundle, then
     * post. Bus observers receive an empty string, so the event carries no payload.
     */
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration?) {
        Log.e("AdMobAd", "Max Sdk initialize success")
        RevenueTracker.logGaldeliaEvent("max_sdk_init_success", Bundle())
        LiveEventBus.get<Any>("event_ad_initialled").post("")
    }

    override fun createExtractors(): Array<com.applovin.exoplayer2.e.h_2> {
        // Modes 6–10 each pick a factory. Every other mode, including ones meant for other
        // callbacks, gets the else factory.
        return when (mode) {
            6 -> {
                com.applovin.exoplayer2.e.b.b_2.spKspPSPKSMuwV1Y()
            }
            7 -> {
                d_2.spKspPSPKSMuwV1Y()
            }
            8 -> {
                e_2.spKspPSPKSMuwV1Y()
            }
            9 -> {
                c_2.spKspPSPKSMuwV1Y()
            }
            10 -> {
                com.applovin.exoplayer2.e.i.c_2.spKspPSPKSMuwV1Y()
            }
            else -> {
                a_2.spKspPSPKSMuwV1Y()
            }
        }
    }

    override fun a(
        uri: Uri,
        map: MutableMap<String, List<String>>
    ): Array<com.applovin.exoplayer2.e.h_2> {
        // Every branch makes the same call with this adapter, so here mode matters only through
        // this instance being passed on.
        return when (mode) {
            6 -> {
                uwl1spPSLuwspPSspK.spKspPSPKSMuwV1Y(this, uri, map)
            }
            7 -> {
                uwl1spPSLuwspPSspK.spKspPSPKSMuwV1Y(this, uri, map)
            }
            8 -> {
                uwl1spPSLuwspPSspK.spKspPSPKSMuwV1Y(this, uri, map)
            }
            9 -> {
                uwl1spPSLuwspPSspK.spKspPSPKSMuwV1Y(this, uri, map)
            }
            10 -> {
                uwl1spPSLuwspPSspK.spKspPSPKSMuwV1Y(this, uri, map)
            }
            else -> {
                uwl1spPSLuwspPSspK.spKspPSPKSMuwV1Y(this, uri, map)
            }
        }
    }

    override fun accept(listener: Any) {
        listener as com.applovin.exoplayer2.d.g_2.a_2
        // The same cast and call run in every mode. Another listener type throws
        // ClassCastException.
        listener.a()
    }

    override fun apply(input: Any): Any {
        // Only MessagingClientEventExtension inputs are accepted; any other type throws
        // ClassCastException.
        input as MessagingClientEventExtension
        return input.toByteArray()
    }

    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        // The whole decision is delegated, and IOException propagates as declared.
        return okhttp3.spKspPSPKSMuwV1Y_2.spKspPSPKSMuwV1Y(route, response)
    }

    @Throws(InvalidConfigException::class)
    override fun createEncoder(executor: Executor, config: EncoderConfig): Encoder {
        // Each call builds a new encoder. InvalidConfigException from construction reaches the
        // caller, as declared.
        return EncoderImpl(executor, config)
    }

    override fun fromBundle(bundle: Bundle?): g_2 {
        // Only modes 4, 12 and 13 have their own branch; every other value uses the else factory.
        // A null bundle is passed on as is.
        return when (mode) {
            4 -> {
                com.applovin.exoplayer2.b.d_2.spKspPSPKSMuwV1Y(bundle)
            }
            12 -> {
                com.applovin.exoplayer2.h.a.a_2.spKspPSPKSMuwV1Y(bundle)
            }
            13 -> {
                com.applovin.exoplayer2.j.c_2.e_2.spKspPSPKSMuwV1Y(bundle)
            }
            else -> {
                com.applovin.exoplayer2.m.b_2.spKspPSPKSMuwV1Y(bundle)
            }
        }
    }

    override fun extract(context: Any): String? {
        // Mode 18 uses the first lookup and every other mode the second. A context that is not a
        // Context throws ClassCastException.
        return when (mode) {
            18 -> {
                FirebaseCommonRegistrar.uwl1spPSLuwspPSspK(context as Context)
            } else -> {
                FirebaseCommonRegistrar.spKspPSPKSMuwV1Y(context as Context)
            }
        }
    }

    override fun getInterpolation(input: Float): Float {
        // Mode 1 and mode 2 each have their own curve, and all other modes share the third.
        return when (mode) {
            1 -> {
                Transition.uwo1YOPKSMuwVKMspKQ(input)
            }
            2 -> {
                Transition.uwl1spPSLuwspPSspK(input)
            }
            else -> {
                Transition.uwuwspKspKspPS1UkW(input)
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return FcmBroadcastProcessor.uwl1spPSLuwspPSspK(task)
    }

    override fun onComplete(task: Task<Any>) {
        when (mode) {
            // Mode 15 only logs success or failure and never reads the task result.
            15 -> {
                if (task.isSuccessful) {
                    spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("GP_review_show_success")
                } else {
                    task.exception?.let {
                        it.message
                    }
                    spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("GP_review_show_fail")
                }
            }
            else -> {
                if (task.isSuccessful) {
                    // For any mode other than 15, a successful task must carry a Boolean result. A
                    // null or non-Boolean result throws here.
                    val updated = task.result as Boolean
                    // The time is stored only when the task reports an update, so the key holds
                    // the last change, not the last attempt.
                    if (updated) {
                        val time = System.currentTimeMillis()
                        MMKV.defaultMMKV().putLong("fb_last_refresh_time", time)
                    }
                }
            }
        }
    }
}
