/*
 * Detail row state for one item: it keeps the item and its sibling list as given, plus a title
 * value and a favourite flag starting at false.
 */
package app.items.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bellavex.model.BaseItem

class ItemDetailViewModel(item: BaseItem?, data: List<BaseItem>, enableDefaultClick: Boolean): ItemViewModel(item, enableDefaultClick) {

    val item = item
    val items = data

    val titleText = MutableLiveData<String>()
    val isFavorite = MutableLiveData<Boolean>(false)

}
