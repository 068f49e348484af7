package likedlistenback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.bellavex.model.BaseItem
import com.bellavex.model.like.likeditems.LikedItemsRepo
import com.bellavex.model.podcasts.FilterSortInfo
import com.bellavex.model.podcasts.PodcastItem

/**
 * The liked listen-back (pelne fen) page: the liked listen-back episodes, filtered and sorted as the
 * filter/sort sheet says, and the listen-backs liked because of them.
 */
class FilterViewModel : BaseViewModel<FilterViewModel.FilterCallbacks>() {

    interface FilterCallbacks : BaseViewModel.ViewModelListener<FilterViewModel> {
        fun showFilterSort(filterSortInfo: FilterSortInfo)
    }

    val filterSortInfo = FilterSortInfo()

    /** Whether a filter is applied (the filter/sort button shows it). */
    val isFiltering = MutableLiveData<Boolean>(false)

    /** Whether the "because you liked" list has any listen-back. */
    val hasItems = MutableLiveData<Boolean>(false)

    var items: MutableLiveData<List<BaseItem>> = LikedItemsRepo.pelnefen

    var because: LiveData<MutableList<BaseItem>> = MutableLiveData()

    fun onFilterSort() {
        listener?.showFilterSort(filterSortInfo)
    }

    /** The listen-back episodes among [items], filtered and sorted as [filterSortInfo] says. */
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
