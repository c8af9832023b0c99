package androidx.camera.core.processing

import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.graphics.drawable.spKspPSPKSMuwV1Y_2
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.util.Supplier

import com.applovin.exoplayer2.ab
import com.applovin.exoplayer2.ak
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.az
import com.applovin.exoplayer2.ba
import com.applovin.exoplayer2.e.a.a_2
import com.applovin.exoplayer2.e.c.b_2
import com.applovin.exoplayer2.e.f.d_2
import com.applovin.exoplayer2.e.i.e_2
import com.applovin.exoplayer2.e.l
import com.applovin.exoplayer2.e.uwl1spPSLuwspPSspK
import com.applovin.exoplayer2.g_2
import com.applovin.exoplayer2.h.ad
import com.applovin.exoplayer2.j.i_2
import com.applovin.exoplayer2.l.h_2
import com.applovin.exoplayer2.l.m_2
import com.applovin.exoplayer2.l.p_2
import com.applovin.exoplayer2.m.o
import com.applovin.exoplayer2.x_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

/**
 * One shared implementation of several callback interfaces; [mode] selects
 * which target each callback forwards to.
 */
class ModeSwitchingAdapter(
    val mode: Int
) : Supplier<Any>, Interpolator, p_2.b_2<Any>, g_2.a_2<g_2>, h_2<Any>, l,
    com.applovin.exoplayer2.g.e.g_2.a_2, OnCompleteListener<Void>,
    LibraryVersionComponent.VersionExtractor<Any>, SuccessContinuation<Any, Void> {
    override fun onComplete(task: Task<Void>) {
        // The event is logged only on success, and a failed task produces no log.
        if (task.isSuccessful) {
            spKspPSPKSMuwV1Y_2.uw1UkW1UkW1UQspK1U("fcm_subscribe_success")
        }
    }

    override fun createExtractors(): Array<com.applovin.exoplayer2.e.h_2> {
        // Only modes 10, 11, 13, 14 and 15 have their own branch. Any other mode, including the
        // ones other callbacks use, falls to the else factory.
        return when (mode) {
            11 -> {
                b_2.spKspPSPKSMuwV1Y()
            }
            10 -> {
                a_2.spKspPSPKSMuwV1Y()
            }
            13 -> {
                com.applovin.exoplayer2.e.g.g_2.uwl1spPSLuwspPSspK()
            }
            15 -> {
                e_2.spKspPSPKSMuwV1Y()
            }
            14 -> {
                com.applovin.exoplayer2.e.i.a_2.spKspPSPKSMuwV1Y()
            }
            else -> {
                uwl1spPSLuwspPSspK.uwl1spPSLuwspPSspK()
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
            11 -> {
                uwl1spPSLuwspPSspK.spKspPSPKSMuwV1Y(this, uri, map)
            }
            10 -> {
                uwl1spPSLuwspPSspK.spKspPSPKSMuwV1Y(this, uri, map)
            }
            13 -> {
                uwl1spPSLuwspPSspK.spKspPSPKSMuwV1Y(this, uri, map)
            }
            15 -> {
                uwl1spPSLuwspPSspK.spKspPSPKSMuwV1Y(this, uri, map)
            }
            14 -> {
                uwl1spPSLuwspPSspK.spKspPSPKSMuwV1Y(this, uri, map)
            }
            else -> {
                uwl1spPSLuwspPSspK.spKspPSPKSMuwV1Y(this, uri, map)
            }
        }
    }

    override fun get(): Any {
        // Each call builds a new processor, whatever the mode.
        return DefaultSurfaceProcessor()
    }

    override fun getInterpolation(input: Float): Float {
        // Only mode 1 selects the first curve; every other mode uses the second.
        return when (mode) {
            1 -> {
                Transition.uwo1UkW1YspK1UkWKMuwv(input)
            }
            else -> {
                Transition.QspKPKSMuwVPKSMuwv(input)
            }
        }
    }

    override fun accept(listener: Any) {
        // The same cast and call run in every mode. Any listener of another type throws
        // ClassCastException.
        listener as com.applovin.exoplayer2.d.g_2.a_2
        listener.b()
    }

    override fun invoke(listener: Any, flags: m_2) {
        // The cast throws ClassCastException for any other listener type, whatever the mode.
        listener as com.applovin.exoplayer2.a.b_2
        com.applovin.exoplayer2.a.a_2.A(listener, flags)
    }

    override fun fromBundle(bundle: Bundle?): g_2 {
        // Modes 4–8 and 18–22 each pick a factory, and every other value uses the else factory.
        // The bundle is passed on unchecked, null included.
        return when (mode) {
            4 -> {
                ab.c_2.spKspPSPKSMuwV1Y(bundle)
            }
            5 -> {
                ak(bundle)
            }
            6 -> {
                an.e_2.spKspPSPKSMuwV1Y(bundle)
            }
            7 -> {
                az.uwl1spPSLuwspPSspK(bundle)
            }
            8 -> {
                ba.a_2.spKspPSPKSMuwV1Y(bundle)
            }
            18 -> {
                com.applovin.exoplayer2.h.a.a_2.a_3.spKspPSPKSMuwV1Y(bundle)
            }
            19 -> {
                ad.spKspPSPKSMuwV1Y(bundle)
            }
            20 -> {
                com.applovin.exoplayer2.i.a_2.spKspPSPKSMuwV1Y(bundle)
            }
            21 -> {
                i_2.spKspPSPKSMuwV1Y(bundle)
            }
            22 -> {
                o.spKspPSPKSMuwV1Y(bundle)
            }
            else -> {
                x_2.uwl1spPSLuwspPSspK(bundle)
            }
        }
    }

    override fun extract(context: Any): String? {
        // A context that is not a Context throws ClassCastException.
        return FirebaseCommonRegistrar.uwo1YOPKSMuwVKMspKQ(context as Context)
    }

    override fun then(result: Any?): Task<Void> {
        // Mode 26 expects a ConfigContainer and every other mode expects a FetchResponse. A result
        // of the other type throws ClassCastException, but null passes through because both casts
        // are nullable.
        return when (mode) {
            26 -> {
                FirebaseRemoteConfig.uwuwspKspKspPS1UkW(
                    result as ConfigContainer?
                )
            } else -> {
                FirebaseRemoteConfig.uwo1YOPKSMuwVKMspKQ(
                    result as ConfigFetchHandler.FetchResponse?
                )
            }
        }
    }

    override fun evaluate(
        first: Int,
        second: Int,
        third: Int,
        fourth: Int,
        fifth: Int
    ): Boolean {
        // Only mode 12 uses the first check; all other modes share the second.
        return when (mode) {
            12 -> {
                d_2.uwl1spPSLuwspPSspK(first, second, third, fourth, fifth)
            }
            else -> {
                com.applovin.exoplayer2.g.e.g_2.spKspPSPKSMuwV1Y(first, second, third, fourth, fifth)
            }
        }
    }
}
