package styleable

import com.nornevan.c98fm.R

/** The attribute sets that the app's custom views read from their layouts, in the order they read them. */
object Styleables {

    /** OTBTabLayout: its tabs' font (an asset path). */
    @JvmField val otbTabLayout: IntArray = R.styleable.OTBTabLayout

    /** StationsRecyclerView: the view that shows the station on now beside the list. */
    @JvmField val stationsOnNowRecyclerView: IntArray = R.styleable.StationsOnNowRecyclerView

    /** MaterialRadioButton: the button's tint, then whether it takes the theme's colours. */
    @JvmField val materialRadioButton: IntArray = R.styleable.MaterialRadioButton
}
