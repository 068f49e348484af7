package com.obleno.core.privacy

/**
 * The user's CCPA choices as an IAB US Privacy string ("1YNN"): specification version, explicit notice given,
 * opted out of sale, covered by the LSPA; "-" where it does not apply. The default applies to nobody ("1---").
 */
data class CCPAConfig @JvmOverloads constructor(
    val explicitNotice: Value = Value.NOT_APPLICABLE,
    val optOutSale: Value = Value.NOT_APPLICABLE,
    val lspaCoveredTransaction: Value = Value.NOT_APPLICABLE,
    val version: Int = 1
) {
    enum class Value(val code: Char) {
        YES('Y'),
        NO('N'),
        NOT_APPLICABLE('-')
    }

    fun stringValue(): String = "$version${explicitNotice.code}${optOutSale.code}${lspaCoveredTransaction.code}"
}
