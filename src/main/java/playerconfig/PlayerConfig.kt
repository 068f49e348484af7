package playerconfig

/**
 * Base of the players' configurations (the app player's settings, the ad player's config): what a
 * BasePlayer is configured with.
 */
abstract class PlayerConfig
