/*
 * Shows a list of MarketItem entries in a RecyclerView, one data-bound row per item.
 * onCreateViewHolder inflates the row layout and wraps its binding in a MarketViewHolder.
 * onBindViewHolder builds a fresh MarketItemModel for each position, hands it the shared click
 * listener and pushes it into the binding. onItemClickListener is read at bind time, so it must be
 * set before rows are bound to reach them.
 */
package app.market

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewModel
import app.databinding.TextPanelBinding
import app.queue.MarketItemModel
import com.nornevan.c98fm.R
import com.bellavex.model.market.MarketItem
import com.bellavex.view.activity.choosemarket.ChooseMarketActivity

class MarketAdapter(activity: ChooseMarketActivity,
                    private val lifecycleOwner: ChooseMarketActivity,
                    private val items: List<MarketItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row shares this listener; rows already bound keep whichever value was current when
     * they were bound.
     */
    var onItemClickListener: View.OnClickListener? = null
    private val m_inflater = LayoutInflater.from(activity)

    /**
     * All rows use one layout, so a single view type covers every position.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to parent itself.
        val itemBinding =
                DataBindingUtil.inflate<ViewDataBinding>(m_inflater, R.layout.row_market, parent, false, null)
        return MarketViewHolder(itemBinding as TextPanelBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]
        val itemHolder = holder as MarketViewHolder

        // A new model is made on each bind, so a recycled row never keeps the previous item's
        // state.
        val layoutModel = MarketItemModel(model, onItemClickListener)
        layoutModel.title.value = layoutModel.market.name
        layoutModel.listener = itemHolder

        itemHolder.binding.viewModel = layoutModel
        // Lets observable fields in the model, such as title, refresh the row while the activity
        // is alive.
        itemHolder.binding.setLifecycleOwner(lifecycleOwner)
        // The item is stored on the row so click handlers can read it back.
        itemHolder.binding.containerLayout.setTag(model)
        // Applies the new model now rather than on the next frame, so the row is laid out with the
        // current text.
        itemHolder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = items.size

    inner class MarketViewHolder(val binding: TextPanelBinding):
            RecyclerView.ViewHolder(binding.root), BaseViewModel.ViewModelListener<MarketItemModel>
}
