package s5

/**
 * The options of an image load, handed to the transcoders
 */
class TranscodeOptions
