/*
 * Describes one menu entry; every field is optional and defaults to null.
 */
package menu

import android.graphics.drawable.Drawable
import android.view.View

data class MenuItem(
    val text: String? = null,
    val icon: Drawable? = null,
    val onClickListener: View.OnClickListener? = null)
