package app.queue

import androidx.lifecycle.w_2
import com.bellavex.model.articles.ArticleItem

/** An article shown as an image with a title and a subtitle (its author); a tap goes to the listener. */
class ImageTextViewModel {

    interface Listener {
        fun onClick(item: ArticleItem)
    }

    @JvmField
    val imageUrl = w_2<String>()

    @JvmField
    val title = w_2<String>()

    @JvmField
    val subtitle = w_2<String>()

    var listener: Listener? = null

    /** Lets go of the listening row, when it is recycled. */
    fun release() {
        listener = null
    }

    private var item: ArticleItem? = null

    fun bind(article: ArticleItem?) {
        item = article
        imageUrl.value = article?.featuredImageUrl
        title.value = article?.title
        subtitle.value = article?.authorName
    }

    fun onItemClick() {
        item?.let { listener?.onClick(it) }
    }
}
