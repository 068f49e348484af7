/*
 * Gson fills this wrapper from the alert feed JSON, and its data list holds the alerts.
 */
package com.bellavex.model.alert

class AlertResponse {

    var data: List<AlertItem>? = null

}
