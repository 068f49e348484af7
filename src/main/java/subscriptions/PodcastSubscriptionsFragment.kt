package subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.RecyclerBinding
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.adapter.podcasts.SeriesAdapter
import com.bellavex.view.adapter.podcasts.SeriesClickListener
import com.bellavex.view.fragment.home.podcasts.series.SeriesDetailFragment
import com.nornevan.c98fm.R

/** The podcasts tab's following page: the series the user follows, in a grid; a series opens its page. */
class PodcastSubscriptionsFragment : Fragment(), SeriesClickListener {

    private lateinit var binding: RecyclerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_podcast_following, container, false)
        binding.lifecycleOwner = this

        val seriesAdapter = SeriesAdapter(this, this)
        binding.recyclerView.adapter = seriesAdapter
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)

        // the followed series, again whenever the series are loaded or followed
        SeriesRepo.seriesItems.observe(viewLifecycleOwner) {
            seriesAdapter.submitList(SeriesRepo.getSeriesSelected() ?: emptyList<SeriesItem>())
        }
        return binding.root
    }

    override fun onSeriesClick(series: SeriesItem) {
        val activity = activity
        if (activity is BaseActivity) {
            val fragment = SeriesDetailFragment()
            fragment.arguments = Bundle().apply { putInt("intent_series", series.id ?: -1) }
            activity.addFragmentOnTop(fragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (::binding.isInitialized) {
            binding.recyclerView.adapter = null
        }
    }
}
