package com.renvolia.framework.player.exo.common

/*
 * Types of AdsLoaders  that can be used
 */
enum class AdsLoaderProviderType { IMA }
