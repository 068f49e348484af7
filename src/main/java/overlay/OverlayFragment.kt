package overlay

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment

/**
 * The overlay shown over a home tab the first time it opens ([overlayType]: 1 stations, 2 podcasts,
 * 3 music, 4 liked); a tap anywhere dismisses it.
 */
class OverlayFragment : DialogFragment() {

    val TAG: String get() = "OverlayFragment$overlayType"

    val overlayType: Int get() = arguments?.getInt(ARG_TYPE) ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            setBackgroundColor(Color.argb(0xB3, 0, 0, 0))
            setOnClickListener { dismiss() }
        }

    // the overlay covers the whole screen, so a tap anywhere reaches it
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    object OverlayFragmentFactory {
        fun create(type: Int): OverlayFragment =
            OverlayFragment().apply { arguments = Bundle().apply { putInt(ARG_TYPE, type) } }
    }

    companion object {
        private const val ARG_TYPE = "overlay_type"
    }
}
