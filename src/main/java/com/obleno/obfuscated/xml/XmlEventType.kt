package com.obleno.obfuscated.xml

/**
 * What the VAST parser has just met, handed to each element's XmlEventHandler
 */
enum class XmlEventType {
    /** The start tag of the handler's own element (its attributes are readable) */
    START_TAG,

    /** The start tag of an element nested in the handler's element */
    START_DOCUMENT,

    /** Text inside the handler's element */
    TEXT,

    /** An end tag inside or closing the handler's element */
    END_TAG
}
