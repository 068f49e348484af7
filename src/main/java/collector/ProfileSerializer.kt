package collector

import com.obleno.datacollector.config.DataFormatEnum
import com.obleno.datacollector.internal.model.ProfileEndpointModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/** Turns the device profile into the body sent to the data collector's profile endpoint, in the format its config asks for. */
class ProfileSerializer(val config: Config) {

    /** The profile endpoint's settings. */
    data class Config(val dataFormat: DataFormatEnum = DataFormatEnum.JSON)

    companion object {
        val profileAdapter: JsonAdapter<ProfileEndpointModel> =
            Moshi.Builder().build().adapter(ProfileEndpointModel::class.java)
    }
}
