package com.obleno.datacollector.internal.model

/** One batch of motion sensor samples, sent to the data collector's dynamic endpoint. */
data class DynamicEndpointModel(
    val headerFields: HeaderFieldsModel,
    val timestamp: Long,
    val accelerometer: List<SensorDataModel>,
    val gyroscope: List<SensorDataModel>
)
