package almostdoneui

import androidx.fragment.app.Fragment
import com.nornevan.c98fm.R

/** The last sign-up step's content, shown in the almost-done screen. */
class AlmostDoneFragment : Fragment(R.layout.fragment_at_almost_done)
