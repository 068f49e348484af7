package banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.databinding.BannerBinding2
import app.databinding.TabsPagerBinding
import app.dispatch.MultiTaskRunnable
import app.queue.BannerItemModel
import com.bellavex.model.banners.BannerItem
import com.google.android.material.tabs.TabLayoutMediator
import com.nornevan.c98fm.R

/**
 * The banner carousel: one page per banner in [viewPager], a dot per page in the tab strip, and
 * a move to the next page every few seconds. Taps go to [listener].
 */
class BannerCarouselAdapter(
    context: Context?,
    private val viewPager: ViewPager2,
    private val lifecycleOwner: LifecycleOwner?,
    banners: List<BannerItem>?,
    private val listener: BannerListener?
) : RecyclerView.Adapter<BannerCarouselAdapter.BannerViewHolder>() {

    private val banners: List<BannerItem> = banners ?: emptyList()

    private val inflater: LayoutInflater = LayoutInflater.from(context ?: viewPager.context)

    /** Runs the automatic move to the next page. */
    val autoScrollHandler = Handler(Looper.getMainLooper())

    class BannerViewHolder(val binding: BannerBinding2) : RecyclerView.ViewHolder(binding.root)

    fun pageCount(): Int = banners.size

    override fun getItemCount(): Int = banners.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding: BannerBinding2 = DataBindingUtil.inflate(inflater, R.layout.row_banner, parent, false)
        binding.lifecycleOwner = lifecycleOwner
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.binding.setViewModel(BannerItemModel(banners[position], listener))
        holder.binding.executePendingBindings()
    }

    /** Shows the pages' dots in [binding]'s tab strip and starts moving through the pages. */
    fun bind(binding: TabsPagerBinding) {
        TabLayoutMediator(binding.tabLayout, viewPager) { _, _ -> }.attach()
        autoScrollHandler.removeCallbacksAndMessages(null)
        if (pageCount() > 1) {
            autoScrollHandler.postDelayed(MultiTaskRunnable(this, 1, viewPager), AUTO_SCROLL_DELAY_MS)
        }
    }

    fun attach(binding: TabsPagerBinding) = bind(binding)

    private companion object {
        const val AUTO_SCROLL_DELAY_MS = 8000L
    }
}
