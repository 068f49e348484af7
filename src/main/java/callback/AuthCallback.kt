package callback

import app.auth.AsyncTaskCallback
import com.renvolia.framework.firebaseauth.firebase.AFBFirebase

/** Receives the outcome of a sign in or sign up: the user and which it was, or the error. */
interface AuthCallback : AsyncTaskCallback<AFBFirebase.AFBFirebaseLoginSignUpResponse>
