/*
 * Shows a day's schedule in a RecyclerView, made of ScheduleItem rows plus a FooterItem row.
 * addAdditionalItemsAndSubmitList builds the list on a background coroutine and hands it to
 * ListAdapter on the main thread, where BaseItemDiffCallback decides which rows changed. At bind
 * time each schedule row gets a fresh ScheduleDetailModel filled from ShowRepo and StreamRepo and
 * set on the row's ControlsBinding. onViewRecycled undoes this: it drops the listener, releases
 * the model, detaches the lifecycle owner and clears the Glide image, so a reused row carries
 * nothing over.
 */
package com.bellavex.view.adapter.radio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.bumptech.glide.Glide
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.schedules.ScheduleItem
import com.bellavex.model.shows.ShowRepo
import com.bellavex.model.streams.StreamRepo
import com.bellavex.model.triton.TritonOnDemandManager
import com.bellavex.model.user.FooterItem
import com.renvolia.framework.player.Player
import app.databinding.ControlsBinding
import handler.ScheduleClickHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.log
import util.isActivityDestroyed
import app.queue.ContentViewModel
import app.queue.ScheduleDetailModel

internal class ScheduleDayAdapter(private val player: Player, private val showOnNow: Boolean, var lifecycleOwner: LifecycleOwner?, listener: ScheduleClickHandler?): ListAdapter<BaseItem, RecyclerView.ViewHolder>(BaseItemDiffCallback()) {

    private val listener: ScheduleClickHandler? = listener
    /**
     * Used only to build submitted lists off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Only ScheduleItem gets this type, and every other item, FooterItem included, gets 0.
     */
    private val scheduleViewType = 1

    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ScheduleItem -> scheduleViewType
        else            -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            scheduleViewType -> {
                // The owner is read when a holder is created, so changing lifecycleOwner later
                // affects only holders inflated after that.
                val owner = lifecycleOwner
                val binding = ControlsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                                    .apply { setLifecycleOwner(owner) }
                ScheduleViewHolder(binding, listener)
            }
            0                -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_footer, parent, false)
                FooterViewHolder(view)
            }
            else             -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount == 0) return

        when (holder) {
            is ScheduleViewHolder -> {
                // The cast holds because only ScheduleItem positions report scheduleViewType and
                // so reach a ScheduleViewHolder.
                val schedule   = getItem(position) as ScheduleItem
                val scheduleDetailModel = ScheduleDetailModel()
                val show = ShowRepo.getShow(schedule.showId)
                scheduleDetailModel.schedule = schedule
                scheduleDetailModel.show = show
                show?.let {
                    // The title carries the show's logo URL, and it stays unset when ShowRepo has
                    // no such show.
                    scheduleDetailModel.title.setValue(it.logoUrl)
                }
                scheduleDetailModel.subtitle.setValue(schedule.getTime())
                // A row shows as on now only when the adapter was built with showOnNow true.
                scheduleDetailModel.loading.setValue(if (showOnNow) schedule.isOnNow() else false)

                // The show's station stream is tried first and the station stream second; if both
                // are missing, the model's items stay unbound.
                val stream = StreamRepo.getStream(show?.stationId.toString())
                if (stream != null) {
                    scheduleDetailModel.items.bindStream(stream, null, player, TritonOnDemandManager)
                } else {
                    val station = StreamRepo.getStationStream(show?.stationId.toString())
                    station?.let {
                        scheduleDetailModel.items.bindStream(it, null, player, TritonOnDemandManager)
                    }
                }

                // This lets the model call showSchedule on this holder, which passes the click to
                // the listener.
                scheduleDetailModel.view = holder
                with (holder as ScheduleViewHolder) {
                    binding.apply {
                        setViewModel(scheduleDetailModel)
                        executePendingBindings()
                    }
                    // This is set again on every bind because onViewRecycled sets it to null.
                    listener = this@ScheduleDayAdapter.listener
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is ScheduleViewHolder -> holder.run {
                listener = null
                binding.run {
                    // Unbind the row before it is reused
                    viewModel?.release()
                    setLifecycleOwner(null)
                    root.context.let {
                        // Glide is not asked to clear the image once the row's activity is
                        // destroyed.
                        if (!it.isActivityDestroyed()) Glide.with(it).clear(iconView)
                    }
                }
            }
        }
    }

    // Puts a footer row in front of the given items and submits the result on the main thread
    fun addAdditionalItemsAndSubmitList(list: List<BaseItem>?) {
        // submitList is called on Dispatchers.Main because ListAdapter expects it on the main
        // thread.
        scope.launch {
            val items = list?.let {
                // With the footer first, position 0 is always the footer, even for a null or empty
                // list.
                listOf(FooterItem()) + it
            } ?: listOf(FooterItem())
            withContext(Dispatchers.Main) { submitList(items) }
        }
    }

    internal class ScheduleViewHolder(internal val binding: ControlsBinding, internal var listener: ScheduleClickHandler?): BaseViewHolder<ScheduleDetailModel>(binding.root), ScheduleDetailModel.ScheduleDetailView {

        override fun showSchedule(item: ScheduleItem) {
            log(this, "onClick($item")

            // Nothing happens when no listener is set or the row was recycled.
            listener?.onScheduleSelected(item)
        }
    }

    internal class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            /**
             * Matches the 0 that getItemViewType returns for non-schedule items.
             */
            val viewType = 0
        }
    }
}
