/*
 * Top-level wrapper whose data list holds the parsed offerings.
 */
package com.bellavex.model.offering

class OfferingResponse
{
    var data: ArrayList<OfferingItem>? = null
}
