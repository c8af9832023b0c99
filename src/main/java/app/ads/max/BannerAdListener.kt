package app.ads.max

/**
 * Marker for listeners handed to MaxBannerLoader.setAdListener; it has no members.
 */
interface BannerAdListener
