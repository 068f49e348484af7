package com.obleno.core

import com.obleno.core.analytics.internal.model.AWSPinpointTask
import com.obleno.core.privacy.CCPAConfig

/**
 * The ad SDK's shared settings: the player's id, the listener's privacy choices (GDPR, CCPA, GPP) sent
 * with ad requests and profile uploads, what the player supports for measurement, and the core database.
 */
object OblenoCoreManager {

    /** The app's player id, sent with ad requests and profile data. */
    @JvmStatic
    var playerId: String? = null

    @JvmStatic
    var gdprConsent: GDPRConsent = GDPRConsent.UNKNOWN

    @JvmStatic
    var ccpaConfig: CCPAConfig = CCPAConfig()

    /** The IAB GPP consent string, when the app has one. */
    @JvmStatic
    var gppConsent: String? = null

    /** The API frameworks the ad player supports ([APIFRAMEWORKS] macro): OMID measurement. */
    @JvmStatic
    var apiFrameworks: List<String> = listOf("OMID")

    /** The OMID partner as "name/version" ([OMIDPARTNER] macro), once OMSDK is set up. */
    @JvmStatic
    var omidPartner: String? = null

    /** Where analytics tasks wait for upload; none until the core sets one up. */
    @JvmStatic
    var oblenoCoreDatabase: OblenoCoreDatabase? = null

    /** Whether GDPR applies to the listener; unknown is not sent. */
    enum class GDPRConsent(val rawValue: String) {
        UNKNOWN("-1"),
        NOT_APPLICABLE("0"),
        APPLIES("1");

        fun stringValue(): String? = if (this == UNKNOWN) null else rawValue
    }

    interface OblenoCoreDatabase {
        fun pinpointTaskDao(): PinpointTaskDao
    }

    interface PinpointTaskDao {
        fun insert(task: AWSPinpointTask)
    }
}
