package weblogin

import app.base.BaseViewModel

/**
 * A sign-in done on a web page: the page's back, submit and close buttons go to the screen
 */
class WebLoginViewModel : BaseViewModel<WebLoginViewModel.WebLoginView>() {

    interface WebLoginView {
        fun onBack()

        fun onSubmit()

        fun onClose()
    }
}
