/*
 * Lets ListAdapter diff article lists: articles with equal ids count as the same row, and that row
 * is rebound only when its title, featured image URL or author name differs.
 */
package app.feed.adapter

import androidx.recyclerview.widget.DiffUtil
import com.bellavex.model.articles.ArticleItem

class ArticleDiffCallback   : DiffUtil.ItemCallback<ArticleItem>() {

    override fun areItemsTheSame(oldItem: ArticleItem, newItem: ArticleItem) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ArticleItem, newItem: ArticleItem) = oldItem.title == newItem.title && oldItem.featuredImageUrl == newItem.featuredImageUrl && oldItem.authorName == newItem.authorName

}
