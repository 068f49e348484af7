package newreleases

import androidx.fragment.app.Fragment
import com.nornevan.c98fm.R

/** The new releases screen: the list of the latest podcasts (fragment_new_releases); analytics names it "new_releases". */
class NewReleasesFragment : Fragment(R.layout.fragment_new_releases)
