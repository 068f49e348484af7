/*
 * An item parsed by Gson where like_id fills id and the JSON id fills itemId; getId returns id as
 * text, or "null" when it is unset.
 */
package com.bellavex.model.like

import com.bellavex.model.BaseItem
import com.google.gson.annotations.SerializedName as FieldName

class LikeItem: BaseItem {
  @FieldName("like_id")
  @JvmField
  var id: Int? = null
  var type: String? = null
  @FieldName("id")
  var itemId: Int? = null

  override fun getId(): String = "$id"

}
