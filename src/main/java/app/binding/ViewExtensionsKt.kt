/*
 * Data-binding adapters and view extensions that restyle views: a background crossfade to a hex
 * color, Glide image loads with a crossfade and center crop, and tint setters for image views,
 * linear layouts and an AIMSeekBar. Data binding calls each adapter when its attribute appears in
 * a layout. The image loaders return early on a null URL, so the view keeps whatever it already
 * shows.
 */
@file:JvmName("ViewExtensionsKt")

package app.binding

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.graphics.toColorInt
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.renvolia.framework.mvvvm.view.AIMSeekBar

fun ViewGroup?.crossfadeBackgroundColor(
    newColor: String?
) {
    if (this == null) return

    // A null color falls back to a fixed default. A missing leading '#' is added so toColorInt can
    // parse the string; for example "ff0000" becomes "#ff0000".
    var nc = newColor ?: "232427"
    if (!nc.startsWith("#")) nc = "#$nc"
    // A view without a background fades in from transparent.
    val oldColor = (this.background ?: ColorDrawable(Color.TRANSPARENT))
    // A string that is not a valid color makes toColorInt throw, and nothing here catches it.
    val toColor = nc.toColorInt()
    val newDrawable = ColorDrawable(toColor)

    val transition = TransitionDrawable(arrayOf(oldColor, newDrawable))
    // The transition is installed as the background before it starts. Each call wraps the current
    // background, so a second call made during a fade nests the earlier TransitionDrawable inside
    // the new one.
    this.background = transition
    transition.startTransition(250)
}

@Suppress("SpellCheckingInspection")
@BindingAdapter("loadImage")
fun ImageView.loadImage(url: String?) {
    if (url == null) return
    Glide.with(this.context)
        .load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .apply(RequestOptions.centerCropTransform())
        .into(this)
}

@Suppress("SpellCheckingInspection")
@BindingAdapter("loadImageDirect")
fun ImageView.loadImageDirect(url: String?) {
    if (url == null) return
    // This loader requests the center crop through the builder's centerCrop(), while the other
    // loaders apply RequestOptions.centerCropTransform().
    Glide.with(this.context)
        .load(url)
        .centerCrop()
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

@BindingAdapter("imageTint")
fun ImageView.setImageTint(color: Int) = setColorFilter(color)

@BindingAdapter("android:layout_background")
fun LinearLayout.setLayoutBackgroundColor(color: Int) {
    this.setBackgroundColor(color)
}

@BindingAdapter("seekBarTint")
fun AIMSeekBar.setSeekBarTint(color: Int) {
    // A single-color ColorStateList applies the same tint in every view state.
    this.progressTintList = ColorStateList.valueOf(color)
}

@BindingAdapter("loadThumbnail")
fun ImageView.loadThumbnail(url: String?) {
    if (url == null) return
    Glide.with(this.context)
        .load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .apply(RequestOptions.centerCropTransform())
        .into(this)
}

@BindingAdapter("loadCover")
fun ImageView.loadCover(url: String?) {
    if (url == null) return

    Glide.with(this.context)
        .load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .apply(RequestOptions.centerCropTransform())
        .into(this)
}

@BindingAdapter("thumbTint")
fun AIMSeekBar.setThumbTint(color: Int) {
    // mutate() keeps the color filter from reaching other drawables that share this thumb's
    // constant state. SRC_ATOP keeps the thumb's own alpha shape.
    this.thumb.mutate().colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
}
