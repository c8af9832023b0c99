/*
 * A process-wide singleton that holds configuration for ads, push timing, reminders and tips. Each
 * settings group is a Serializable data class whose constructor defaults give a usable instance
 * when built with no arguments. The object's @JvmField properties hold one nullable instance per
 * group, plus two tip lists, and stay null until something assigns them.
 */
package com.torvavel.bloodpressure.datamodel

import java.io.Serializable

object AdResultData {
    /**
     * Each first-push value pairs with an interval of the same prefix and suffix, and all have
     * defaults, so a partly filled instance stays complete.
     */
    data class OutSideSwitch(
        val health_first_push_for_o: Int = 2700,
        val health_push_interval_for_o: Int = 1800,

        val health_first_push_for_p: Int = 1800,
        val health_push_interval_for_p: Int = 900,

        val arti_first_push_for_o: Int = 1800,
        val arti_push_interval_for_o: Int = 1800,

        val arti_first_push_for_p: Int = 1200,
        val arti_push_interval_for_p: Int = 900,
    ) : Serializable

    //广告控制
    data class AdControlSwitch(
        val inters_ad_interval_p: Int = 30,
        val inters_ad_interval_o: Int = 120,
    ) : Serializable

    data class MobileAdId(
        val banner_id: String = "ca-app-pub-0000000000000000/0000000001",
        val open_id: String = "ca-app-pub-0000000000000000/0000000002",
        val interstitial_id: String = "ca-app-pub-0000000000000000/0000000002",
        val native_id: String = "ca-app-pub-0000000000000000/0000000003",
    ) : Serializable

    /**
     * The fields are var, so a tip entry can be edited in place after it has been built or parsed.
     */
    data class OutsideData(
        var title: String = "Please record your blood pressure now",
        var content: String = "Open the app and input today's blood pressure data.",
        var isArt: Boolean = false
    ) : Serializable

    @JvmField
    var adControlSwitch: AdControlSwitch? = null
    @JvmField
    var outSideSwitch: OutSideSwitch? = null
    @JvmField
    var mobileAdId: MobileAdId? = null
    /**
     * The parsed remote-config or bundled tip lists (see RemoteConfigHelper).
     */
    @JvmField
    var articleTips: ArrayList<OutsideData?>? = null
    @JvmField
    var healthTips: ArrayList<OutsideData?>? = null

    data class AlarmTip(
        var alarm_record_interval: Int = 60,
    ) : Serializable

    data class LuckUrl(
        var url_position_track: String = "",
        var url_position_heart: String = "",
        var url_position_info: String = "",
    ) : Serializable

    data class LuckControl(
        var luck_switch_o: Boolean = false,
        var luck_switch_p: Boolean = false,
        var luck_time_o: Int = 720,
        var luck_time_p: Int = 720,
    ) : Serializable

    /**
     * Only boost_max is val: it is fixed at construction, while the ad unit ids can be reassigned
     * later.
     */
    data class MaxControl(
        val boost_max: Boolean = false,
        var max_inters_id: String = "MAX_INTERS_AD_UNIT_ID",
        var max_native_id: String = "MAX_NATIVE_AD_UNIT_ID",
        var max_banner_id: String = "MAX_BANNER_AD_UNIT_ID",
    ) : Serializable

    @JvmField
    var alarmTip: AlarmTip? = null
    @JvmField
    var luckUrl: LuckUrl? = null
    @JvmField
    var luckControl: LuckControl? = null
    @JvmField
    var maxControl: MaxControl? = null
}
