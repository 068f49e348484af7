/*
 * Shows a vertical list of content stacks, each as a nested row list, with an optional banner
 * carousel at the end. setItems replaces the list and adds a BannerStack when a fragment manager
 * was given; getItemViewType maps that entry to type 1, so the banner layout is used for it and
 * the stack row layout for the rest. Each stack bind builds a new row adapter, observes the
 * stack's data and keeps a remover in the holder; rebinding and onViewRecycled call the remover.
 * Stacks collapse to zero height when their access level excludes the current user or their data
 * is empty.
 */
package com.bellavex.view.adapter.stacks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthManager
import banner.BannerCarouselAdapter
import banner.BannerListener
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.banners.BannerRepo
import com.bellavex.model.stacks.BannerStack
import com.bellavex.model.stacks.StackItem
import com.bellavex.model.user.ShuffleUser
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import app.databinding.ScrollListBinding2
import app.databinding.TabsPagerBinding
import app.permission.PermissionRationale
import app.items.viewmodel.StackItemViewModel

class StacksAdapter(val context: Context,
                            val lifecycleOwner: LifecycleOwner?,
                            val player: Player,
                            val downloadManager: DownloadManager,
                            val permissionRational: PermissionRationale,
                            val listener: StackListener,
                            val fragmentManager: FragmentManager? = null,
                            val bannerCallback: BannerListener? = null)
    : ListAdapter<StackItem, RecyclerView.ViewHolder>(StackDiffCallback()) {

    val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Passed to every StackRowAdapter created in onBindViewHolder.
     */
    val downloadLabel = "Downloading"

    /**
     * Item count, view types and binding all read this list, and only setItems replaces it.
     */
    var items: List<StackItem> = ArrayList()

        inner class BannerViewHolder(val binding: TabsPagerBinding) : RecyclerView.ViewHolder(binding.root)

        inner class StackViewHolder(val binding: ScrollListBinding2) : RecyclerView.ViewHolder(binding.root) {
            // Removes the LiveData observer added by the latest bind, or is null when there is
            // none.
            var removeObserver: (() -> Unit)? = null
            // the stack is kept from this user by its access level
            var hidden = false
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder.itemViewType == 1) {
            val item = items[position]
            val h = holder as BannerViewHolder

            // Without a fragment manager setItems adds no BannerStack, so this branch binds
            // nothing.
            fragmentManager?.let {
                val bannerAdapter = BannerCarouselAdapter(
                    context, h.binding.viewPager, lifecycleOwner, BannerRepo.bannerItems, bannerCallback)
                h.binding.viewPager.adapter = bannerAdapter
                bannerAdapter.attach(h.binding)
            }
        } else {
            val item = items[position]
            val h= holder as StackViewHolder
            val viewModel = StackItemViewModel(item).apply {
                title.value = item.title
                hasTitle.value = title.value?.isNotEmpty() == true
            }
            h.binding.setViewModel(viewModel)

            val adapter = StackRowAdapter(context, lifecycleOwner, item.playbutton, item.layout,
                    player, downloadManager, permissionRational, downloadLabel, listener)
            h.binding.recyclerView.adapter = adapter

            // Detach the observer left from this holder's earlier stack before observing the new
            // one, so old data no longer reaches the reused row.
            h.removeObserver?.invoke()
            h.removeObserver = null
            lifecycleOwner?.let {
                val observer = ObserverWrapper(StacksAdapterStackViewHolderBindClosure1x1(h, adapter), 0)
                item.data.observe(lifecycleOwner, observer)
                // Kept so that the next bind or onViewRecycled can undo this observe call.
                h.removeObserver = { item.data.removeObserver(observer) }
            }

            // Any other layout value keeps whatever layout manager the reused holder already had.
            when (item.layout) {
                "LARGE_GRID", "SMALL_GRID", "TWO_ROW" ->
                        h.binding.recyclerView.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
                "SINGLE_LIST" ->
                        h.binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                "SINGLE_ROW", "ARTICLE_ROW" ->
                        h.binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }

            // see if guest user requires the stack
            val currentUser = (AuthManager.getCurrentUser() as ShuffleUser)
            val accesslevel = item.accesslevel
            // A "registered" stack is hidden from guests, an "anonymous" one from signed-in users,
            // and any other level is shown to all.
            val isItemShouldHide = when {
                accesslevel == "registered" -> currentUser.isGuest()
                accesslevel == "anonymous" -> !currentUser.isGuest()
                else -> false
            }
            h.hidden = isItemShouldHide
            // hide the stack?
            if (isItemShouldHide) h.itemView.layoutParams.height = 0 // hide stack
            else if ((item.data.value as Collection<BaseItem>?)?.isNotEmpty() == true) { // stack has items
                h.itemView.visibility = View.VISIBLE // show stack
                // New params replace the ones a previous bind may have set to zero height, so a
                // reused holder shows again.
                h.itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else // stack has no items
                h.itemView.layoutParams.height = 0 // hide stack

            // Applies the view model values now rather than on the next frame, so the row is
            // measured with its title.
            h.binding.executePendingBindings()
        }
    }

    /**
     * Releasing the observer here stops a holder in the recycle pool from being updated by a stack
     * it no longer shows.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is StackViewHolder) {
            holder.removeObserver?.invoke()
            holder.removeObserver = null
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == 1) {
            val binding = DataBindingUtil.inflate<TabsPagerBinding>(layoutInflater, R.layout.banner_carousel, viewGroup, false, null) as TabsPagerBinding
            BannerViewHolder(binding)
        }
        else {
            val binding = DataBindingUtil.inflate<ScrollListBinding2>(layoutInflater, R.layout.row_stack, viewGroup, false, null) as ScrollListBinding2
            StackViewHolder(binding)
        }
    }

    override fun getItemCount() = items.size

    /**
     * For example, with three stacks and a banner, positions 0 to 2 give type 0 and position 3
     * gives type 1.
     */
    override fun getItemViewType(position: Int)= if(items[position] is BannerStack) 1 else 0

    fun setItems(newItems: ArrayList<StackItem>) {
        // the banner carousel is appended as the last stack when banners can be shown
        fragmentManager?.let {
            // For example, three stacks become four entries, with the banner last at position 3.
            this.items = newItems + listOf(BannerStack())
        } ?: run {
            this.items = newItems
        }
        // The whole list is redrawn, so every visible holder is bound again.
        notifyDataSetChanged()
    }
}
