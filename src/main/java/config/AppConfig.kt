package config

import app.analytics.RemoteConfigHelper

/**
 * The tip settings and lists under the names TickTimeReceiver reads; they come from RemoteConfigHelper.
 */
object AppConfig {
    fun getPushConfig() = RemoteConfigHelper.getOutSideSwitch()
    fun getArtiList() = RemoteConfigHelper.getOutArticleTips()
    fun getHealthList() = RemoteConfigHelper.getNotifyHealthTips()
}
