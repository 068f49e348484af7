package accountcreateui

import androidx.fragment.app.Fragment
import com.nornevan.c98fm.R

/** The create-account form, shown in the create-account screen. */
class AccountCreateFragment : Fragment(R.layout.fragment_at_account_create)
