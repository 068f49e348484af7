package loginsignupui

import androidx.fragment.app.Fragment
import com.nornevan.c98fm.R

/** The sign-in choices (logo, header and sign-in buttons), shown in the log-in / sign-up screen. */
class LoginSignUpFragment : Fragment(R.layout.fragment_at_login_sign_up)
