/*
 * Shows category thumbnails in a list that also carries a footer row. addFooterAndSubmitList puts
 * a FooterItem ahead of the given items and submits the result from a coroutine. The view-type
 * choice then sends CategoryItem entries to ThumbBinding holders and every other item to a plain
 * footer row. Binding wraps each CategoryItem in a new CategoryModel whose view is the holder, so
 * showCategory calls reach the shared listener until release clears that wiring.
 */
package com.bellavex.view.adapter.podcasts

import androidx.lifecycle.q_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.z_2
import app.databinding.ThumbBinding
import app.queue.CategoryModel
import app.queue.CategoryModel.CategoryView
import com.bumptech.glide.Glide
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.user.FooterItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.h0_2
import kotlinx.coroutines.internal.j_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import base.BaseViewHolder
import utils.ContextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class PodcastCategoriesAdapter(private val lifecycleOwner: q_2,
                               private val listener: CategoryClickListener):
    z_2<BaseItem, RecyclerView.ViewHolder>(CategoryDiffCallback()) {

    private val categoryViewType: Int = 1

    private val scope = CoroutineScope(h0_2.a)

    /**
     * CategoryItem gets type 1 and anything else, including the FooterItem, gets type 0. The
     * creation switch below handles exactly these two numbers.
     */
    override fun h(position: Int): Int {
        return when (u(position)) {
            is CategoryItem -> categoryViewType
            else -> 0
        }
    }

    override fun l(holder: RecyclerView.ViewHolder, position: Int) {
        // Returns before reading any item when f() gives zero.
        if (f() == 0)
            return

        when(holder) {
            is CategoryViewHolder -> {
                // The listener is assigned on every bind because the release override sets it to
                // null and a holder may be bound again.
                holder.listener = listener
                (u(position) as CategoryItem).let {
                    // A fresh model is built on every bind instead of reusing the holder's
                    // previous one.
                    val categoryModel = CategoryModel().apply {
                        category = it
                        title.setValue(it.title)
                        subtitle.setValue(it.imageUrl)
                        loading.setValue("#${it.buttonBackgroundColour}")
                    }
                    holder.binding.apply {
                        // The holder becomes the model's view, so the model can call back into
                        // showCategory. executePendingBindings then applies the values immediately
                        // rather than on a later frame.
                        categoryModel.view = holder
                        setViewModel(categoryModel)
                    }.executePendingBindings()
                }
            }
        }
    }

    override fun n(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Type 0 gets a plain inflated footer with no binding, which is why the bind step has
            // no branch for it.
            0 -> {
                FooterViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_footer, parent, false))
            }
            categoryViewType -> {
                CategoryViewHolder(
                    ThumbBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).apply {
                        // The lifecycle owner lets the binding observe the model's values; it is
                        // set back to null when the holder is released.
                        setLifecycleOwner(lifecycleOwner)
                    },
                    listener
                )
            }
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun r(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is CategoryViewHolder -> {
                holder.listener = null
                holder.binding.apply {
                    mViewModel?.release()
                    // Dropping the lifecycle owner stops the binding observing through it while
                    // the holder waits for reuse.
                    setLifecycleOwner(null)
                    val context = root.context
                    // Glide must not be used with a destroyed context
                    if (!ContextUtils.isDestroyed(context)) {
                        Glide.with(context).clear(imageView)
                    }
                }
            }
        }
    }

    // Builds the list with the footer in the background, then submits it on the main dispatcher
    fun addFooterAndSubmitList(list: List<BaseItem>?) {
        scope.launch {
            val items = list?.let {
                // The footer goes first, so a list of [a, b] is submitted as [footer, a, b], and a
                // null list submits just the footer.
                listOf(FooterItem()) + it
            } ?: listOf(FooterItem())
            withContext(j_2.a) {
                submitList(items)
            }
        }
    }

    internal class CategoryViewHolder(val binding: ThumbBinding,
                                      var listener: CategoryClickListener?) :
        BaseViewHolder<CategoryModel>(binding.root), CategoryView {

        val view: View = binding.root

        override fun showCategory(category: CategoryItem) {
            listener?.showCategory(category)
        }
    }

    /**
     * The footer holder keeps only its view, with no binding or listener.
     */
    internal class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
