package g6

import s5.TranscodeOptions
import u5.ResourceHolder

/**
 * Turns a loaded image resource into another form (a bitmap into a drawable ...)
 */
interface Transcoder {
    fun transcode(resource: ResourceHolder, options: TranscodeOptions): ResourceHolder?
}
