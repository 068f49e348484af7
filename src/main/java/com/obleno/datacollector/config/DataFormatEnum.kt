package com.obleno.datacollector.config

/** How the data collector encodes what it uploads. */
enum class DataFormatEnum {
    JSON,
    PROTOBUF
}
