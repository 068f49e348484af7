/*
 * Holds a device's manufacturer, brand, model and display and memory figures, set by a constructor
 * only callable inside this module, and prints them one per line.
 */
package app.device.info

class DeviceInfo internal constructor(
    val manufacturer: String?,
    val brand: String?,
    val model: String?,
    val apiLevel: String,
    val resolution: String,
    val screenSize: String,
    val density: String,
    val maxHeapSize: String
) {

    override fun toString(): String {
        return "Device Info:\nmanufacturer='$manufacturer'\nbrand='$brand'\nmodel='$model'" +
            "\napi_level='$apiLevel'\nresolution='$resolution'\nsize='$screenSize'" +
            "\ndensity='$density'\nmaxHeapSize='$maxHeapSize'"
    }
}
