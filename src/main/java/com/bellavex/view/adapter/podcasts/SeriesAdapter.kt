/*
 * Shows series tiles plus a footer row, using ListAdapter's diffing on BaseItem ids. Data arrives
 * through addAdditionalItemsAndSubmitList, which builds the list off the main thread and submits
 * it on the main thread. On bind, each series row gets a fresh SeriesPageModel that points back at
 * its view holder, so a click handled by the model reaches showSeries and then the
 * SeriesClickListener. onViewRecycled undoes the bind by releasing the model, detaching the
 * lifecycle owner and clearing the Glide load.
 */
package com.bellavex.view.adapter.podcasts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RelativeTextBinding
import app.queue.SeriesPageModel
import com.bumptech.glide.Glide
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.user.FooterItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import base.BaseViewHolder
import logging.Logger
import utils.ContextUtils

class SeriesAdapter(var lifecycleOwner: LifecycleOwner,val listener: SeriesClickListener) :
    ListAdapter<BaseItem, RecyclerView.ViewHolder>(BaseItemIdDiffCallback()) {


    /**
     * View type returned for SeriesItem rows; every other item type maps to 0, which is the
     * footer.
     */
    val seriesViewType: Int = 1
    /**
     * Scope on the default dispatcher that runs the list building in
     * addAdditionalItemsAndSubmitList.
     */
    val scope = CoroutineScope(Dispatchers.Default)

    override fun getItemViewType(position: Int): Int {
        return if(getItem(position) is SeriesItem)  seriesViewType else 0
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // There is nothing to bind when the current list is empty.
        if (itemCount == 0) {
            return
        }
        // Only series rows are bound; the footer layout carries no data, so any other holder is
        // left as inflated.
        if (holder is SeriesItemViewHolder) {
            val item: SeriesItem = getItem(position) as SeriesItem
            val viewModel: SeriesPageModel = SeriesPageModel()
            viewModel.series = item
            // title receives the item's logoUrl, and following mirrors the item's selected flag.
            viewModel.title.setValue(item.logoUrl)
            viewModel.following = item.selected
            // Handing the model its holder lets the model call showSeries when the row is clicked.
            viewModel.view = holder
            val binding: RelativeTextBinding = holder.binding
            binding.setViewModel(viewModel)
            binding.executePendingBindings()
            return
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 makes a data-bound series row with the lifecycle owner set once here, type 0
        // makes the plain footer, and any other type throws.
        return if (viewType == seriesViewType) {
            val holderViewType: Int = SeriesItemViewHolder.viewType
            val owner: LifecycleOwner = lifecycleOwner
            val inflater: LayoutInflater = LayoutInflater.from(parent.getContext())
            val binding: RelativeTextBinding = RelativeTextBinding.inflate(inflater, parent, false)
            binding.setLifecycleOwner(owner)
            return SeriesItemViewHolder(binding, listener)
        }
        else if (viewType == 0) {
            val viewType = FooterViewHolder.viewType
            val inflate: View = LayoutInflater.from(parent.context).inflate(R.layout.row_footer, parent, false)
            return FooterViewHolder(inflate)
        } else {
            throw ClassCastException("Unknown viewType $viewType")
        }
    }


    /**
     * Runs when a row is handed back for reuse, so the next bind does not inherit the old model,
     * lifecycle hook or image.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is SeriesItemViewHolder) {
            val binding = holder.binding
            val viewModel = binding.viewModel
            viewModel?.release()
            binding.setLifecycleOwner(null)
            val context: Context = binding.root.context
            // Glide.with throws for a destroyed Activity, so the clear is skipped once the context
            // is gone.
            if (!ContextUtils.isDestroyed(context)) {
                Glide.with(context).clear(binding.container)
            }
        }
    }


    /**
     * Replaces the whole list with a footer followed by the given items, so [A, B] becomes
     * [Footer, A, B] and null becomes [Footer]. It returns before the new list is applied.
     */
    fun addAdditionalItemsAndSubmitList(items: List<BaseItem>?) {
        scope.launch {
            val newData: List<BaseItem> = if (items == null) {
                listOf(FooterItem())
            } else {
                val footerList: List<BaseItem> = listOf(FooterItem())
                footerList.plus(items)
            }

            // submitList runs on the main thread, after the list has been built on the default
            // dispatcher.
            withContext(Dispatchers.Main) {
                this@SeriesAdapter.submitList(newData)
            }

        }
        return


    }

     /**
      * Holds the series row binding and serves as the model's SeriesPageView, turning a callback
      * from the model into a listener call.
      */
     class SeriesItemViewHolder(binding: RelativeTextBinding, var listener: SeriesClickListener?) : BaseViewHolder<SeriesPageModel>(binding.root),
        SeriesPageModel.SeriesPageView {

        val view: View = binding.root
        val binding: RelativeTextBinding = binding

        override fun showSeries(item: SeriesItem) {
            Logger.log(this, "onClick($item")
            // With a null listener the click only gets logged.
            listener?.onSeriesClick(item)
        }

        companion object {
            const val viewType = 0
        }




    }

    /**
     * Bare holder for row_footer; it has no binding, and onBindViewHolder leaves it as inflated.
     */
    class FooterViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val viewType = 0
        }
    }


}
