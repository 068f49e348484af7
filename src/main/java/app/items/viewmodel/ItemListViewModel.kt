/*
 * List row state for one item: it keeps the item and its sibling list as given and exposes title,
 * subtitle and date text, plus an explicit flag that starts false.
 */
package app.items.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bellavex.model.BaseItem

class ItemListViewModel(item: BaseItem?, data: List<BaseItem>, enableDefaultClick: Boolean): ItemViewModel(item, enableDefaultClick) {

    val item = item
    val items = data

    val titleText = MutableLiveData<String>()
    val subtitleText = MutableLiveData<String>()
    val dateText = MutableLiveData<String>()
    val isExplicit = MutableLiveData<Boolean>(false)

}
