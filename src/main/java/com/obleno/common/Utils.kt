package com.obleno.common

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import com.obleno.common.exceptions.Not2xxHTTPStatusCodeException
import network.ApiResponse
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlin.random.Random

/**
 * Helpers shared by the ad SDK: HTTP calls, package and build versions, device capabilities.
 */
object Utils {

    enum class HttpMethodEnum {
        GET, POST, PUT, PATCH, DELETE
    }

    private const val DEFAULT_TIMEOUT_MS = 60000

    /**
     * The user agent of the platform's HTTP stack
     */
    @JvmStatic
    val defaultUserAgent: String
        get() = System.getProperty("http.agent") ?: "Android ${Build.VERSION.RELEASE}"

    @JvmStatic
    fun getAndroidSdkVersion(): Int = Build.VERSION.SDK_INT

    /**
     * A copy of [obj] made through serialization, or null if [obj] is null or can not be copied
     */
    @JvmStatic
    fun <T : Serializable> deepCopy(obj: T?): T? {
        obj ?: return null
        return try {
            val bytes = ByteArrayOutputStream()
            ObjectOutputStream(bytes).use { it.writeObject(obj) }
            ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use {
                @Suppress("UNCHECKED_CAST")
                it.readObject() as T
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A random number of 8 digits, used for the cache busting macro
     */
    @JvmStatic
    fun random8Digits(): Int = Random.nextInt(10000000, 100000000)

    @JvmStatic
    fun getPackageVersionName(context: Context): String? =
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    @JvmStatic
    fun getPackageVersionCode(context: Context): Long? =
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    /**
     * The VERSION_NAME of the BuildConfig class [buildConfigClassName], or null if there is no such class
     */
    @JvmStatic
    fun getBuildVersionName(buildConfigClassName: String): String? =
        try {
            Class.forName(buildConfigClassName).getField("VERSION_NAME").get(null) as? String
        } catch (e: Exception) {
            null
        }

    /**
     * Tap tap detection reads the accelerometer, so the device needs one
     */
    @JvmStatic
    fun isTapTapCapable(context: Context): Boolean {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        return sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
    }

    @JvmStatic
    fun printStackTraceInString(throwable: Throwable): String {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }

    //region HTTP ====================================================================================================

    private fun openConnection(
        urlString: String,
        httpMethod: HttpMethodEnum,
        headers: Map<String, String>?,
        body: ByteArray?,
        timeout: Int?
    ): HttpURLConnection {
        val connection = URL(urlString).openConnection() as HttpURLConnection
        connection.requestMethod = httpMethod.name
        connection.connectTimeout = timeout ?: DEFAULT_TIMEOUT_MS
        connection.readTimeout = timeout ?: DEFAULT_TIMEOUT_MS
        connection.setRequestProperty("User-Agent", defaultUserAgent)
        headers?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body) }
        }
        return connection
    }

    private fun HttpURLConnection.responseHeaders(): Map<String, List<String>> =
        headerFields.filterKeys { it != null }

    /**
     * Makes the call and answers the response body with the response headers.
     * @throws Not2xxHTTPStatusCodeException when the server answers with a status outside 200..299
     * @throws IOException when the call fails
     */
    @JvmStatic
    fun synchronousApiCall(
        urlString: String,
        httpMethod: HttpMethodEnum,
        headers: Map<String, String>?,
        body: ByteArray?,
        timeout: Int?
    ): Pair<String, Map<String, List<String>>>? {
        val connection = openConnection(urlString, httpMethod, headers, body, timeout)
        try {
            val status = connection.responseCode
            if (status !in 200..299) throw Not2xxHTTPStatusCodeException(status)
            val text = connection.inputStream.bufferedReader().use { it.readText() }
            return Pair(text, connection.responseHeaders())
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Makes the call and answers the status, headers and body of the response, whatever its status.
     * @throws IOException when the call fails
     */
    @JvmStatic
    fun apiCall(
        urlString: String,
        httpMethod: HttpMethodEnum,
        headers: Map<String, String>?,
        body: ByteArray?,
        timeout: Int?
    ): ApiResponse? {
        val connection = openConnection(urlString, httpMethod, headers, body, timeout)
        try {
            val status = connection.responseCode
            val stream = if (status in 200..299) connection.inputStream else connection.errorStream
            val text = stream?.bufferedReader()?.use { it.readText() }
            return ApiResponse(status, connection.responseHeaders(), text)
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Makes the call, trying again up to [retries] times when it fails to connect or the server answers 5xx.
     * @return the last HTTP status, or -1 if no answer came
     */
    @JvmStatic
    fun synchronousApiCallWithStatus(
        urlString: String,
        httpMethod: HttpMethodEnum,
        headers: Map<String, String>?,
        body: ByteArray?,
        timeout: Int?,
        retries: Int = 0
    ): Int {
        var status = -1
        for (attempt in 0..retries) {
            status = try {
                val connection = openConnection(urlString, httpMethod, headers, body, timeout)
                try {
                    connection.responseCode
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                -1
            }
            if (status in 200..499) break
        }
        return status
    }

    //endregion HTTP
}
