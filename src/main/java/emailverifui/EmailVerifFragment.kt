package emailverifui

import androidx.fragment.app.Fragment
import com.nornevan.c98fm.R

/** The e-mail verification message, shown in the e-mail verification screen. */
class EmailVerifFragment : Fragment(R.layout.fragment_at_email_verif)
