package ads

import com.ad.core.adBaseManager.AdFormat
import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.Creative
import com.ad.core.adFetcher.model.InLine
import com.ad.core.adFetcher.model.Linear
import com.ad.core.adFetcher.model.MediaFile
import com.ad.core.adFetcher.model.MediaFiles
import com.ad.core.module.AdDataForModules
import com.obleno.interactivead.internal.model.PlayMediaFileParams

/**
 * An extension ad that an interactive ad's action adds to the break: it plays the media file of [params] (its
 * url and mime type), as a one-creative inline ad with no tracking of its own.
 */
class ExtensionAd(id: String, params: PlayMediaFileParams) : AdDataForModules by AdDataImpl(
    id,
    Ad(
        inLine = InLine(
            creatives = arrayListOf(
                Creative(
                    linear = Linear(
                        mediaFiles = MediaFiles(
                            mediaFileList = listOf(MediaFile(value = params.url ?: "", type = params.mimeType ?: ""))
                        )
                    )
                )
            )
        )
    ),
    emptyList(),
    AdFormat.EXTENSION
)
