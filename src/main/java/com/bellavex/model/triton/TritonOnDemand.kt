/*
 * Parsed Triton response; fields start null, and the builder sets title and audio.
 */
package com.bellavex.model.triton

class TritonOnDemand {

    var title: String? = null
    var audio: TritonAudio? = null
    var companion: TritonCompanion? = null

}
