package userform

import app.auth.model2.User2

/**
 * A form that edits the user's profile
 */
interface UserFormModel {

    /** Told when the form is submitted with valid fields, with the user they were written to */
    interface Callback {
        fun onSubmit(user: User2?)
    }
}
