package com.obleno.obfuscated.xml

/**
 * Errors raised while parsing a VAST document
 */
sealed class XmlErrors(message: String) : Exception(message) {

    /** An element holds a value that can not be read as the type it must have */
    class InvalidValueException(val value: String, val elementName: String) :
        XmlErrors("Invalid value '$value' in element $elementName")
}
