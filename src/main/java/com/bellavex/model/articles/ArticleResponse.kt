/*
 * Gson target for the response envelope, whose data field holds one article.
 */
package com.bellavex.model.articles

class ArticleResponse(var data: ArticleItem?)
