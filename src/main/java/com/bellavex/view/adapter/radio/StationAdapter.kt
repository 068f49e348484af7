/*
 * Shows station logos as a strip that seems endless. getItemCount reports 1000 times the station
 * count and onBindViewHolder wraps each position back into the list, so the stations repeat. Rows
 * read from the stations field rather than from a list passed to submitList. Every row uses
 * row_station bound as ImageItemBinding and gets a new StationItemModel on each bind.
 */
package com.bellavex.view.adapter.radio

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.nornevan.c98fm.R
import com.bellavex.model.stations.StationItem
import com.bellavex.view.view.StationsRecyclerView
import app.databinding.ImageItemBinding
import app.queue.StationItemModel

internal class StationAdapter(context: Context, private val recyclerView: StationsRecyclerView) : ListAdapter<StationItem, RecyclerView.ViewHolder>(
    StationDiffCallback()
) {

    /**
     * This is set directly by the caller, and a null or empty list gives zero items.
     */
    var stations             : List<StationItem>? = null
    private val inflater                = LayoutInflater.from(context)

    /**
     * The second argument is the view type, which is ignored because every row uses one layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.row_station, viewGroup, false) as ImageItemBinding
        return StationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stationViewHolder = holder as StationViewHolder
        // Positions wrap, so with 4 stations position 9 binds 9 % 4 = 1, the second station.
        val station = stations?.get(position % stations!!.size)
        station?.let {
            val m = StationItemModel(it)
            // The title carries the station's dial logo, which is null when the station has no
            // logos.
            m.title.setValue(it.logos?.dial)
            with (stationViewHolder.binding) {
                setViewModel(m)
                executePendingBindings()
            }
        }
    }

    override fun getItemCount(): Int {
        // With 5 stations this reports 5000 rows.
        return 1000 * (stations?.size ?: 0)
    }

    internal inner class StationViewHolder(internal val binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root)
}
