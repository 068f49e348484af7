/*
 * Holds the three strings of a permission rationale: the rationale itself and its negative and
 * positive texts. Two instances are equal only when all three strings match. hashCode combines
 * them in the same order with the multiplier 31, so equal instances hash alike and
 * AIMPermissionRequest can compare its optional rationale by value.
 */
package app.permission

class AIMPermissionsRationalText(
        val permissionRational: String,
        val permissionRationalNegativeText: String,
        val permissionRationalPositiveText: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AIMPermissionsRationalText) return false

        if (permissionRational != other.permissionRational) return false
        if (permissionRationalNegativeText != other.permissionRationalNegativeText) return false
        if (permissionRationalPositiveText != other.permissionRationalPositiveText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = permissionRational.hashCode()
        result = 31 * result + permissionRationalNegativeText.hashCode()
        result = 31 * result + permissionRationalPositiveText.hashCode()
        return result
    }

    override fun toString(): String {
        return "AIMPermissionsRationalText(permissionRational=$permissionRational, permissionRationalNegativeText=$permissionRationalNegativeText, permissionRationalPositiveText=$permissionRationalPositiveText)"
    }
}
