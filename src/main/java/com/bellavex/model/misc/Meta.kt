/*
 * Pagination metadata that Gson maps from snake_case JSON keys. Each field starts at 0 even though
 * its type is nullable.
 */
package com.bellavex.model.misc

import com.google.gson.annotations.SerializedName as FieldName

import java.io.Serializable

class Meta : Serializable {
    @FieldName("current_page")
    var currentPage: Int? = 0

    @FieldName("from")
    var from: Int? = 0

    @FieldName("last_page")
    var lastPage: Int? = 0

    @FieldName("per_page")
    var perPage: Int? = 0

    @FieldName("to")
    var to: Int? = 0

    @FieldName("total")
    var total: Int? = 0
}
