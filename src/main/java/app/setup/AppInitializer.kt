package app.setup

/**
 * Account name, sync authority and account type of the sync keep-alive; MainApp sets them at start.
 */
object AppInitializer {
    var accountName = ""
    var syncAuthority = ""
    var accountType = ""
}
