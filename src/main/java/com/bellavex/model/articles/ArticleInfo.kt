/*
 * Serializable paging state for a sequence of articles.
 */
package com.bellavex.model.articles

import java.io.Serializable

class ArticleInfo(
    var currentPage: Int = 0,
    var nextArticleInfo: String? = null,
    var totalPages: Int = 0
) : Serializable
