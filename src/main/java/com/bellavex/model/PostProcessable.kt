package com.bellavex.model

/**
 * Interface to define a Post Processable object, following GSON mapping
 */
interface PostProcessable {

    /**
     * Method to call when this object is mapped from GSON
     */
    fun gsonPostProcess()

}
