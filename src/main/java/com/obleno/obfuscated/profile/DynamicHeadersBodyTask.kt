package com.obleno.obfuscated.profile

import com.obleno.common.Utils
import com.obleno.core.OblenoCoreManager
import com.obleno.core.zc.ZCManager
import com.obleno.datacollector.config.DataFormatEnum
import com.obleno.datacollector.internal.model.DynamicEndpointModel
import com.obleno.datacollector.internal.model.HeaderFieldsModel
import com.obleno.datacollector.internal.model.PrivacyRegulationsModel
import com.obleno.datacollector.internal.model.SensorDataModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DynamicHeadersBodyTask(
    private val listenerId: String?,
    private val limitAdTracking: Boolean,
    private val timestamp: Long,
    private val accelerometerSamples: List<SensorDataModel>,
    private val gyroscopeSamples: List<SensorDataModel>,
    private val dataFormat: DataFormatEnum,
    private val resultCallback: (Boolean, Map<String, String>, ByteArray) -> Unit
) {

    suspend fun execute() {
        try {
            val result = withContext(Dispatchers.IO) {
                buildHeadersAndBody()
            }

            resultCallback.invoke(true, result.first, result.second)
        } catch (e: Exception) {
            resultCallback.invoke(false, emptyMap(), ByteArray(0))
        }
    }

    private fun buildHeadersAndBody(): Pair<Map<String, String>, ByteArray> {
        val clientVersion = Utils.getBuildVersionName("com.obleno.sdk.BuildConfig")
            ?: Utils.getBuildVersionName("com.ad.core.BuildConfig")
            ?: "UNKNOWN"
        val timestamp = System.currentTimeMillis()

        val gdprConsentValue = OblenoCoreManager.gdprConsent.rawValue
        val ccpaConsentValue = OblenoCoreManager.ccpaConfig.stringValue()
        val gppConsent = OblenoCoreManager.gppConsent ?: ""

        val headers = mapOf(
            "ListenerID" to (listenerId?: ""),
            "LimitAdTracking" to limitAdTracking.toString(),
            "PlayerID" to (OblenoCoreManager.playerId ?: "UNKNOWN"),
            "InstallationID" to (ZCManager.installationId ?: ""),
            "SchemaVersion" to "2",
            "ClientVersion" to clientVersion,
            "Timestamp" to timestamp.toString(),
            "GDPRConsentValue" to gdprConsentValue,
            "CCPAConsentValue" to ccpaConsentValue,
            "GPPConsentValue" to gppConsent,
            "Content-Type" to "application/json"
        )

        val model = DynamicEndpointModel(
            HeaderFieldsModel(
                listenerID = listenerId ?: "",
                limitAdTracking = limitAdTracking,
                playerID = OblenoCoreManager.playerId ?: "UNKNOWN",
                installationId = ZCManager.installationId ?: "",
                schemaVersion = 2,
                clientVersion = clientVersion,
                timestamp = timestamp,
                PrivacyRegulationsModel(
                    gdprConsentValue,
                    ccpaConsentValue,
                    gppConsent
                )
            ), this.timestamp, accelerometerSamples, gyroscopeSamples )

        val body = when (dataFormat) {
            DataFormatEnum.JSON -> SensorCollector.JSON_ADAPTER.toJson(model).toByteArray()
            DataFormatEnum.PROTOBUF -> model.protoStructure?.toByteArray() ?: "".toByteArray()
        }

        return Pair(headers, body)
    }
}
