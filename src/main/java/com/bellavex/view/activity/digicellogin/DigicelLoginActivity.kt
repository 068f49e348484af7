/*
 * Offers two actions that open DigicelWebActivity, one for login and one for password reset, both
 * under request code 1001 and told apart by the "digicel_type" extra. When that activity comes
 * back with the success extra set to true, the session user's token is refreshed through Api with
 * a DigicelTokenRefreshCallback bound to this activity.
 */
package com.bellavex.view.activity.digicellogin

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nornevan.c98fm.R
import com.bellavex.model.api.Api
import com.bellavex.model.user.ShuffleUser
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.activity.digicelweb.DigicelWebActivity
import loginmodel.DigicelLoginViewModel
import session.SessionManager
import app.databinding.PlayerControlsBinding
import callbacks.DigicelTokenRefreshCallback

class DigicelLoginActivity : BaseActivity(), DigicelLoginViewModel.DigicelLoginView {

    lateinit var binding: PlayerControlsBinding

    override fun openResetPassword() {
        val i = Intent(this@DigicelLoginActivity, DigicelWebActivity::class.java)
        i.putExtra("digicel_type", "DIGICEL_RESET_PASSWORD")
        // 1001 is the request code onActivityResult matches; the web activity's onComplete sets
        // the extra read there.
        startActivityForResult(i, 1001)
    }

    override fun openLogin() {
        val i = Intent(this@DigicelLoginActivity, DigicelWebActivity::class.java)
        i.putExtra("digicel_type", "DIGICEL_LOGIN")
        startActivityForResult(i, 1001)
    }

    override fun bindViewModel(viewModel: ViewModel) {
        binding.viewModel = viewModel as DigicelLoginViewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            if (data != null) {
                // Success is read from the extra rather than resultCode; the web activity's
                // onError returns no data, so a failed or cancelled flow refreshes nothing.
                val success = data.getBooleanExtra("digicel_login_success_extra", false)
                if (success) {
                    runOnUiThread { refreshUserToken() }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns before binding is assigned, leaving the lateinit field unset.
        if(shouldAbortCreate()) return;

        binding = DataBindingUtil.setContentView(this, R.layout.activity_digicel_login, null)
        val viewModel = ViewModelProvider(this).get(DigicelLoginViewModel::class.java)
        viewModel.view = this
        bindViewModel(viewModel)
        binding.lifecycleOwner = this
    }

    override fun refreshUserToken() {

        // Refresh the user's token using their user id.
        val currentUser = SessionManager.getInstance().user
        // The cast throws if the session user is null or not a ShuffleUser.
        val user = currentUser as ShuffleUser
        run { Api.refreshUserToken(user.uid, DigicelTokenRefreshCallback(this@DigicelLoginActivity, 0)) }
    }

    companion object {
        @JvmField
        val NO_FLAGS = 0x00000000
    }
}
