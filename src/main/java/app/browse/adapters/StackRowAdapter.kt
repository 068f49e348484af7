/*
 * Shows a mixed list of category and station buttons in a RecyclerView and picks a layout for each
 * item type. Each bind creates a fresh selection view model, points it at the item and makes the
 * view holder its listener. The holder then forwards select and deselect events to the adapter's
 * StackRowListener and refreshes its own view. Item count, view types and binding all read the
 * items property, so it must be set and kept in step with what the adapter shows.
 */
package app.browse.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.queue.ChooseInterestViewModel
import app.queue.ChooseStationViewModel
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.stations.StationItem
import app.databinding.AbstractGreyscaleBinding
import app.databinding.ImagePairBinding

class StackRowAdapter(
    // lifecycle owner
    private val lifecycleOwner: LifecycleOwner?,

    // context
    context: Context,

    // stack row btn listener
    private val listener: StackRowListener?
) : ListAdapter<BaseItem, RecyclerView.ViewHolder>(BaseItemCallback()) {

    // inflater
    private val inflater = LayoutInflater.from(context)

    // choices
    var items: List<BaseItem> = arrayListOf()

    /**
     * Selecting an item turns the greyscale layout off and deselecting turns it back on, so the
     * look follows the choice.
     */
    inner class CategoryViewHolder(
        val binding: AbstractGreyscaleBinding
    ) : RecyclerView.ViewHolder(binding.root), ChooseInterestViewModel.SelectableItemListener {
        override fun onSelected(item: BaseItem) {
            listener?.onItemSelected(item)
            binding.lytGreyscale.disabled = false
        }

        override fun onDeselected(item: BaseItem) {
            listener?.onItemDeselected(item)
            binding.lytGreyscale.disabled = true
        }
    }

    /**
     * Station rows refresh by running their pending bindings right away instead of changing views
     * directly.
     */
    inner class StationViewHolder(
        val binding: ImagePairBinding
    ) : RecyclerView.ViewHolder(binding.root), ChooseStationViewModel.SelectableRowListener {
        override fun onSelected(item: BaseItem) {
            listener?.onItemSelected(item)
            binding.executePendingBindings()
        }

        override fun onDeselected(item: BaseItem) {
            listener?.onItemDeselected(item)
            binding.executePendingBindings()
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * CategoryItem maps to 0. Every other item, including PublisherItem, maps to 1, which
     * onBindViewHolder reads as a StationItem.
     */
    override fun getItemViewType(position: Int): Int {
        val choice = items[position]
        if (choice is CategoryItem)
            return 0
        else if (choice is PublisherItem)
            return 1
        return 1
    }

    /**
     * View types come only from getItemViewType, which returns 0 or 1, so the else branch is
     * reached only if that mapping changes.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<AbstractGreyscaleBinding>(
                        inflater, R.layout.button_choose_interest, viewGroup, false)
                CategoryViewHolder(binding)
            }
            1 -> {
                val binding = DataBindingUtil.inflate<ImagePairBinding>(
                        inflater, R.layout.button_choose_station, viewGroup, false)
                StationViewHolder(binding)
            }
            else -> throw RuntimeException("There are invalid view types inside StackRowAdapter!")
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                holder as CategoryViewHolder
                val category = items[position] as CategoryItem
                // A new view model is made on every bind, so no selection state carries over when
                // a recycled holder shows another item. The colour gets a '#' prefix, so "FF8800"
                // becomes "#FF8800".
                with(ChooseInterestViewModel()) interestViewModel@{
                    // item
                    this.item = category
                    // title
                    this.title.value = category.title
                    // image url
                    this.imageUrl.value = category.imageUrl
                    // button background colour
                    this.buttonBackground.value = "#${category.buttonBackgroundColour}"
                    // selectable listener
                    this.listener = holder
                    // Setting the lifecycle owner lets the binding observe the view model's
                    // values. executePendingBindings applies them now instead of on the next
                    // frame, so a recycled row does not briefly show the previous item.
                    with(holder.binding) {
                        // set the view model
                        this.viewModel = this@interestViewModel

                        // set the lifecycle owner
                        this.lifecycleOwner = this@StackRowAdapter.lifecycleOwner

                        // A missing selection value counts as unselected, so null gives disabled =
                        // true and the button starts greyed out.
                        val selected = category.selected.value ?: false

                        lytGreyscale.disabled = !selected

                        // execute bindings
                        this.executePendingBindings()
                    }
                }

            }
            1 -> {
                holder as StationViewHolder
                val station = items[position] as StationItem
                // The view model takes the item's selected value as it is. The dial is null
                // whenever station.logos is null.
                with(ChooseStationViewModel()) stationViewModel@{
                    // item
                    this.item = station
                    // selection
                    this.selected = station.selected
                    // update title
                    this.title.value = station.title
                    // update dial
                    this.dial.value = station.logos?.dial
                    // selectable listener
                    this.listener = holder
                    with(holder.binding) {
                        // set the view model
                        this.model = this@stationViewModel
                        // set the lifecycle owner
                        this.lifecycleOwner = this@StackRowAdapter.lifecycleOwner
                        // execute bindings
                        this.executePendingBindings()
                    }
                }
            }
        }
    }
}
