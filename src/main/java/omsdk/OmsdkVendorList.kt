package omsdk

/**
 * The verification vendors whose scripts an OMID session loads.
 */
class OmsdkVendorList(val vendors: List<Vendor>) {

    data class Vendor(
        val vendorKey: String,
        val javascriptResourceUrl: String,
        val verificationParameters: String?
    )
}
