package live

import androidx.fragment.app.Fragment
import com.nornevan.c98fm.R

/** The live screen: shows the live station's page (fragment_live); analytics names it "live". */
class LiveFragment : Fragment(R.layout.fragment_live)
