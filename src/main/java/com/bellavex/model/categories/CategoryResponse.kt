/*
 * Wrapper for a nullable list of category items parsed from a response.
 */
package com.bellavex.model.categories

class CategoryResponse {
    var data: ArrayList<CategoryItem>? = null
}
