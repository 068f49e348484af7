/*
 * Shows the series of one category inside a CategoryAdapter row. Items are read from the series
 * property, which CategoryAdapter assigns before calling notifyDataSetChanged; the ListAdapter's
 * own list and its diff callback play no part in the count or in binding. Each bind wraps the item
 * in a SeriesItemModel that carries the CategoryListener, then ties the binding to the lifecycle
 * owner.
 */
package com.bellavex.view.adapter.podcasts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBinding
import app.queue.SeriesItemModel
import com.nornevan.c98fm.R
import com.bellavex.model.series.SeriesItem
import com.bellavex.view.adapter.feed.SeriesItemDiffCallback

class SeriesListAdapter(context: Context, val lifecycleOwner: LifecycleOwner, val listener: CategoryListener) :
    ListAdapter<SeriesItem, RecyclerView.ViewHolder>(SeriesItemDiffCallback()) {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    var series: ArrayList<SeriesItem> = arrayListOf()


    /**
     * Every row uses row_all_category_show; the view type is not read.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return SeriesViewHolder(
            DataBindingUtil.inflate(
                inflater, R.layout.row_all_category_show, viewGroup, false))
    }

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        holder as SeriesViewHolder
        // pos indexes series directly, which holds only while getItemCount reports series.size.
        val item: SeriesItem = series.get(pos)

        // The model gets the listener so that clicks reach CategoryListener; its title is then set
        // from the series title.
        val model = SeriesItemModel(item, listener)
        model.title.setValue(model.series.title)

        val itemsBinding = holder.binding
        itemsBinding.setViewModel(model)
        // Set on every bind so that the binding observes the model under the given lifecycle
        // owner.
        itemsBinding.setLifecycleOwner(lifecycleOwner)

        itemsBinding.executePendingBindings()

    }

    override fun getItemCount(): Int {
        return series.size
    }

    inner class SeriesViewHolder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root)

}
