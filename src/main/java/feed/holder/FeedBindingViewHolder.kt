/*
 * Shows a banner row through data binding: the adapter hands over a view model, which is set on
 * the binding and rendered at once.
 */
package feed.holder

import android.view.View
import androidx.lifecycle.ViewModel
import base.BaseViewHolder
import com.bellavex.view.adapter.feed.FeedAdapterListener
import app.databinding.BannerBinding2
import app.queue.BannerItemModel

class FeedBindingViewHolder(
    val binding: BannerBinding2,
    listener: FeedAdapterListener?) : BaseViewHolder<BannerItemModel>(
    binding.root), BannerItemModel.BannerItemView {

  val view: View = binding.root

  override fun bind(viewModel: ViewModel) {
    // The cast throws ClassCastException for any other ViewModel type, so this holder must be
    // paired with a BannerItemModel.
    val bindingViewModel = viewModel as BannerItemModel
    binding.setViewModel(bindingViewModel)
    // Runs pending bindings now, so the row shows the new model's values immediately instead of on
    // a later frame.
    binding.executePendingBindings()
  }

  companion object {
    const val viewType = 0
  }

}
