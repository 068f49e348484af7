/*
 * Radio button whose context is wrapped in the Material theme overlay before construction.
 * Construction reads an optional button tint and a flag from styled attributes. When the flag is
 * set and no tint exists on attach, a four-state tint built from theme colors is applied. That
 * tint is computed once and cached in tintList, and setUseMaterialThemeColors switches between it
 * and no tint.
 */
package widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatRadioButton

import com.nornevan.c98fm.R
import com.google.android.material.internal.ThemeEnforcement
import com.google.android.material.theme.overlay.MaterialThemeOverlay

import com.google.android.material.resources.MaterialResources as ColorResources

import kotlin.jvm.internal.e_2

/** A radio button that can tint itself with the Material theme colors. */
class MaterialRadioButton(context: Context, attrs: AttributeSet) :
    AppCompatRadioButton(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs) {
    /**
     * Cache for the theme tint; it is filled on first use and never rebuilt, so later theme
     * changes are not picked up.
     */
    private var tintList: ColorStateList? = null

    private var useMaterialThemeColors = false

    private val materialThemeColorsTintList: ColorStateList?
        get() {
            if (tintList == null) {
                val colorControlActivated = e_2.I(this, R.attr.colorControlActivated)
                val colorOnSurface = e_2.I(this, R.attr.colorOnSurface)
                val colorSurface = e_2.I(this, R.attr.colorSurface)
                // Entry i is the color for stateList row i. The four writes below must keep the
                // row order: enabled checked, enabled unchecked, disabled checked, disabled
                // unchecked.
                val colors = IntArray(stateList.size)
                colors[0] = e_2.O(1f, colorSurface, colorControlActivated)
                colors[1] = e_2.O(0.54f, colorSurface, colorOnSurface)
                colors[2] = e_2.O(0.38f, colorSurface, colorOnSurface)
                colors[3] = e_2.O(0.38f, colorSurface, colorOnSurface)
                tintList = ColorStateList(stateList, colors)
            }
            return tintList
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applies the theme tint only when no tint was set earlier, so a tint read from attributes
        // in init is kept.
        if (useMaterialThemeColors && androidx.core.widget.CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true)
        }
    }

    /** Set color tint with updated theme colors if the flag is true. Otherwise sets color tint to null.  */
    fun setUseMaterialThemeColors(useMaterialThemeColors: Boolean) {
        this.useMaterialThemeColors = useMaterialThemeColors
        if (useMaterialThemeColors) {
            androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, materialThemeColorsTintList)
        } else {
            androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, null)
        }
    }

    companion object {
        /**
         * A negative attribute means the state must be absent, and ColorStateList uses the first
         * row that matches.
         */
        private val stateList: Array<IntArray> =  arrayOf(
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_checked)
        )
    }

    /**
     * Runs after the field initializers above, so the false default does not reset the flag read
     * here.
     */
    init {
        val context = getContext()
        val a =
            ThemeEnforcement.obtainStyledAttributes(
                context,
                attrs,
                styleable.Styleables.materialRadioButton,
                R.attr.radioButtonStyle,
                R.style.Widget_MaterialComponents_CompoundButton_RadioButton
            )
        // Attribute 0, when present, becomes the button tint.
        if (a.hasValue(0)) {
            androidx.core.widget.CompoundButtonCompat.setButtonTintList(
                this,  ColorResources.getColorStateList(
                    context,
                    a,
                    0
                )
            )
        }
        // The flag is only stored here; the tint is applied later in onAttachedToWindow.
        useMaterialThemeColors = a.getBoolean(1, false)
        // Frees the typed array, which must not be read after this.
        a.recycle()
    }
}
