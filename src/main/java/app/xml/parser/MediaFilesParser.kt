/*
 * Builds a MediaFiles model from its children. Each MediaFile, ClosedCaptionFile, Mezzanine and
 * InteractiveCreativeFile goes to its own parser through the context, and non-null results are
 * appended. A depth counter for ClosedCaptionFiles, raised at its start and lowered at its end,
 * controls which ClosedCaptionFile elements are read. At the closing MediaFiles tag, the element
 * is marked invalid if no MediaFile was kept, and its raw markup is sliced from the initial XML
 * string by tag columns.
 */
package app.xml.parser

import com.ad.core.adFetcher.model.MediaFiles
import com.obleno.obfuscated.xml.XmlEventType
import parsing.ParseContext
import parsing.XmlEventHandler

internal class MediaFilesParser : XmlEventHandler {
    var startColumn: Int? = null
    val mediaFiles = MediaFiles()
    /**
     * Becomes false only at the closing tag, when mediaFileList is empty.
     */
    var valid = true

    /**
     * Number of ClosedCaptionFiles elements currently open.
     */
    var closedCaptionDepth = 0

    override fun parse(vastParser: ParseContext, vastParserEvent: XmlEventType, route: String) {
        val parser = vastParser.xmlPullParser

        when (vastParserEvent) {
            XmlEventType.START_TAG -> {
                startColumn = parser.columnNumber

            }
            XmlEventType.START_DOCUMENT -> {
                // Children get the incoming route with ' -> MediaFiles' appended; closed caption
                // files add ' -> ClosedCaptionFiles' as well.
                val childRoute = "$route -> MediaFiles"

                when (parser.name) {
                    "MediaFile" -> {
                        val mediaFileParsedResult = vastParser.parseChild(MediaFileParser::class.java, childRoute)
                        // Only MediaFile results flagged valid are kept; the Mezzanine and
                        // InteractiveCreativeFile results below are kept whenever their value is
                        // non-null.
                        val mediaFileInformation = if (mediaFileParsedResult.valid) mediaFileParsedResult.value else null

                        if (mediaFileInformation != null) {
                            // mediaFileList is used without a null check, and + returns a new list
                            // that holds the added file.
                            mediaFiles.mediaFileList = mediaFiles.mediaFileList + mediaFileInformation
                        }
                    }
                    "ClosedCaptionFiles" -> {
                        closedCaptionDepth++

                        if (mediaFiles.closedCaptionFileList == null) {
                            // Creating the list here means an empty ClosedCaptionFiles element
                            // yields an empty list, not null.
                            mediaFiles.closedCaptionFileList = ArrayList()
                        }
                    }
                    "ClosedCaptionFile" -> {
                        // Only parsed directly inside a ClosedCaptionFiles element
                        if (closedCaptionDepth == 1) {
                            val closedCaptionsFileParsedResult = vastParser.parseChild(ClosedCaptionFileParser::class.java, "$childRoute -> ClosedCaptionFiles")
                            val closedCaptionsFileDetails = closedCaptionsFileParsedResult.closedCaptionFile

                            if (closedCaptionsFileDetails != null) {
                                mediaFiles.closedCaptionFileList = mediaFiles.closedCaptionFileList.orEmpty() + closedCaptionsFileDetails
                            }
                        }
                    }
                    "Mezzanine" -> {
                        val mezzanineParsedResult = vastParser.parseChild(MezzanineParser::class.java, childRoute)
                        val mezzanine = mezzanineParsedResult.value

                        // With no Mezzanine element, mezzanineList stays null; the same holds for
                        // interactiveCreativeFileList.
                        if (mezzanine != null) {
                            if (mediaFiles.mezzanineList == null) {
                                mediaFiles.mezzanineList = ArrayList()
                            }

                            mediaFiles.mezzanineList = mediaFiles.mezzanineList.orEmpty() + mezzanine
                        }
                    }
                    "InteractiveCreativeFile" -> {
                        val interactiveCreativeFileParsedResult = vastParser.parseChild(InteractiveCreativeFileParser::class.java, childRoute)
                        val interactiveCreativeFile = interactiveCreativeFileParsedResult.value

                        if (interactiveCreativeFile != null) {
                            if (mediaFiles.interactiveCreativeFileList == null) {
                                mediaFiles.interactiveCreativeFileList = ArrayList()
                            }

                            mediaFiles.interactiveCreativeFileList = mediaFiles.interactiveCreativeFileList.orEmpty() + interactiveCreativeFile
                        }
                    }
                }
            }
            XmlEventType.END_TAG -> {
                when (parser.name) {
                    "ClosedCaptionFiles" -> {
                        // Closing the wrapper lowers the depth, so later ClosedCaptionFile
                        // elements outside it are ignored.
                        closedCaptionDepth--
                    }
                    "MediaFiles" -> {
                        // For example, three MediaFile children all rejected as invalid leave the
                        // list empty and make the whole MediaFiles invalid.
                        if (mediaFiles.mediaFileList.isEmpty()) {
                            valid = false
                        }

                        if (startColumn != null) {
                            mediaFiles.xmlString = try {
                                // Bounds errors from the column arithmetic are caught and leave
                                // xmlString null.
                                vastParser.initialXmlString.substring(0, startColumn!! - 1).run {
                                    val tagStartIndex = lastIndexOf(char = '<')
                                    vastParser.initialXmlString.substring(tagStartIndex, parser.columnNumber - 1)
                                }
                            } catch (exception: IndexOutOfBoundsException) {
                                null
                            }
                        } else {
                            mediaFiles.xmlString = null
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
