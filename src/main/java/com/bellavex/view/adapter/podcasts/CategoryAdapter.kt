/*
 * Shows a vertical list of podcast categories, where each row holds its own nested list of series
 * for that category. Row count and row data come from the categories property rather than from the
 * list held by ListAdapter, so callers assign categories and notify the adapter themselves.
 * Binding a row wraps the category in a CategoryDetailModel. It then builds a fresh
 * SeriesListAdapter, fills it from SeriesRepo by the category id, and passes the listener down to
 * it.
 */
package com.bellavex.view.adapter.podcasts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerItemsBinding
import app.queue.CategoryDetailModel
import com.nornevan.c98fm.R
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.series.SeriesRepo

class CategoryAdapter(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val listener: CategoryListener
) :
    ListAdapter<CategoryItem, RecyclerView.ViewHolder>(CategoryDetailDiffCallback()) {


    val inflater: LayoutInflater = LayoutInflater.from(context);
    var categories: List<CategoryItem> = arrayListOf()


    override fun getItemCount(): Int {
        return categories.size

    }

    /**
     * The view type is ignored, so every row inflates row_all_category.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {

        return CategoryViewHolder(DataBindingUtil.inflate(inflater, R.layout.row_all_category, viewGroup, false))

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // The cast holds because onCreateViewHolder creates only CategoryViewHolder.
        holder as CategoryViewHolder
        val item: CategoryItem = categories.get(pos)

        val model = CategoryDetailModel(item)
        model.title.setValue(model.item.title)

        val itemsBinding = holder.binding
        itemsBinding.setModel(model)
        val context = this.context
        val model2 = listener

        // A new nested adapter and layout manager are made on every bind, so a recycled row drops
        // whatever the previous category's list showed.
        val adapter = SeriesListAdapter(context, lifecycleOwner, model2)
        val manager = LinearLayoutManager(this.context)

        val rv = itemsBinding.recyclerView
        rv.layoutManager = manager
        rv.adapter = adapter

        val seriesRepo = SeriesRepo.getPodcastCategory(item.id)
        adapter.series = seriesRepo

        // SeriesListAdapter counts and binds from its series list, not from submitList, so this
        // full refresh is what makes the nested list draw the new data.
        adapter.notifyDataSetChanged()
        itemsBinding.setLifecycleOwner(lifecycleOwner)
        itemsBinding.executePendingBindings()
    }


    inner class CategoryViewHolder(val binding: RecyclerItemsBinding) : RecyclerView.ViewHolder(binding.root)

}
