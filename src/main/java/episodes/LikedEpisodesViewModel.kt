package episodes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.bellavex.model.BaseItem
import com.bellavex.model.podcasts.FilterSortInfo
import com.bellavex.model.podcasts.PodcastItem

/**
 * The liked episodes page: the episodes the user liked, filtered and sorted as the filter/sort sheet says,
 * and the episodes liked because of them.
 */
class LikedEpisodesViewModel : BaseViewModel<LikedEpisodesViewModel.Callbacks>() {

    interface Callbacks : BaseViewModel.ViewModelListener<LikedEpisodesViewModel> {
        fun showFilterSort(filterSortInfo: FilterSortInfo)
    }

    val filterSortInfo = FilterSortInfo()

    /** Whether a filter is applied (the filter/sort button shows it). */
    val filtering = MutableLiveData<Boolean>(false)

    /** Whether the "because you liked" list has any podcast. */
    val hasPodcasts = MutableLiveData<Boolean>(false)

    var episodes: MutableLiveData<List<BaseItem>> = MutableLiveData()

    var because: LiveData<MutableList<BaseItem>> = MutableLiveData()

    fun onFilterSort() {
        listener?.showFilterSort(filterSortInfo)
    }

    /** The podcast episodes among [items], filtered and sorted as [filterSortInfo] says. */
    fun getPodcastItems(items: List<BaseItem>?): List<PodcastItem> {
        val podcasts = items.orEmpty().filterIsInstance<PodcastItem>()
        val filtered = when {
            filterSortInfo.filterPlayed -> podcasts.filter { it.isPlayed }
            filterSortInfo.filterDownloaded -> podcasts.filter { it.getDownloadFileUri() != null }
            filterSortInfo.filterNotDownloaded -> podcasts.filter { it.getDownloadFileUri() == null }
            else -> podcasts
        }
        return when {
            filterSortInfo.sortOldNew -> filtered.sortedBy { it.publishedAt ?: "" }
            filterSortInfo.sortNewOld -> filtered.sortedByDescending { it.publishedAt ?: "" }
            else -> filtered
        }
    }
}
