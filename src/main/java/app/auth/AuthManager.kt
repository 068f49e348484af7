/*
 * Central sign-in coordinator: init takes the app's NavigationEntry, shares one AuthErrorMessages
 * with AFBFirebase and the Google and Facebook managers, sets up each social sign-in only when its
 * resource id is present, and then points SessionManager at the configured database and user
 * factory. login sends a user to a flow chosen by its provider string, and each flow reports back
 * through a LoginCallback built around the caller's callback. The observable loggedIn flag is
 * recomputed from the Firebase user, the session user's sign-up flag and the session's age, after
 * init, signOut, finishNavigation and every change of the observed session user. init must run
 * before login, signOut or navigateToHome, because database, userClass and authConfig are only
 * assigned there.
 */
package app.auth

import android.app.Activity
import android.app.Application
import android.content.Intent

import androidx.databinding.ObservableField
import androidx.fragment.app.q_2

import com.nornevan.c98fm.R
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.n_2
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.internal.m_2
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.internal.zzh
import com.google.firebase.auth.internal.zzn
import com.renvolia.framework.firebaseauth.firebase.AFBFirebase
import com.renvolia.framework.firebaseauth.firebase.EmailLoginListener
import com.renvolia.framework.firebaseauth.firebase.ErrorForwarder
import com.renvolia.framework.firebaseauth.firebase.FacebookLoginListener
import com.renvolia.framework.firebaseauth.firebase.GoogleSignInListener
import com.renvolia.framework.firebaseauth.firebase.SignUpCompleteListener

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import app.auth.model2.AuthErrorMessages
import app.auth.model2.User2 as AuthUser
import app.auth.model2.NavigationEntry
import app.auth.model2.UserFactory
import android.util.Pair

import authapi.AnonymousSignInOperation
import authapi.ReloadOperation

import dj.k0_2

import app.data.AuthDatabase

import com.facebook.FacebookSdk

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.Observable
import java.util.Observer

import reload.ReloadUserListener

import session.SessionManager

import social.FacebookCallbackAdapter
import social.FacebookLifecycleCallbacks
import social.FacebookLoginManager
import social.GoogleLifecycleCallbacks
import social.GoogleLoginManager

import logging.Logger

class AuthManager : Observer
{
    // Assigned in init only when the config carries it; init reads it afterwards, so a config
    // without one throws UninitializedPropertyAccessException.
    lateinit var database: AuthDatabase
    // Creates the blank users put into the session on init and signOut, and the fallback user
    // behind afbUser.
    lateinit var userClass: UserFactory
    // Set by navigateToHome and cleared by finishNavigation; nothing in this class reads it.
    var navigating = false

    // Carries a user, whether the outcome was a login or a sign-up, and any error.
    class LoginResult(val user: AuthUser?,
                      val type: AFBFirebase.AFBFirebaseLoginSignUpResponse.LoginOrSignUp?,
                      val error: Exception?)
    // flags is used as the session lifetime in days by isSessionExpired; fragmentClass and
    // activityClass are the navigateToHome targets.
    var authConfig: NavigationEntry? = null
    // Built from the application in init and handed to AFBFirebase and both social login managers.
    var sessionStore: AuthErrorMessages? = null
    // Holds the last isAuthenticated result; only updateLoggedInState writes it.
    val loggedIn = ObservableField(false)

    /** The session's user, for the callers that ask the manager itself. */
    val currentUser: AuthUser? get() = getCurrentUser()

    /** The user the sign-in screens work on: the session's, or a new one while none is signed in. */
    val afbUser: AuthUser get() = getCurrentUser() ?: userClass.newInstance()

    companion object
    {
        // Created on the first getInstance call and reused afterwards.
        private lateinit var instance: AuthManager
        // Weak, so this class never keeps the Application alive; getApplication returns null
        // before init or once it is collected.
        var applicationRef: WeakReference<Application>? = null

        fun getCurrentUser(): AuthUser? = SessionManager.getInstance().currentUser

        @JvmStatic
        fun getInstance(): AuthManager
        {
            if (!::instance.isInitialized) instance = AuthManager()
            return instance
        }

        // Reports Pair(false, null) straight away when no Firebase user is signed in. Otherwise it
        // builds a ReloadOperation for that user against the FirebaseAuth of the user's own app,
        // submits it, and leaves the result to ReloadUserListener. The callback is read from the
        // weak reference once, so a collected callback is passed on as null.
        fun reloadUser(reference: WeakReference<*>)
        {
            val afbFirebase = AFBFirebase.getInstance()
            @Suppress("UNCHECKED_CAST")
            val callback = reference.get() as AsyncTaskCallback<Pair<Boolean, Any?>>?
            val firebaseUser = afbFirebase.getCurrentUser()
            when (firebaseUser)
            {
                null -> callback?.onResult(Pair(false, null))
                else ->
                {
                    // reload the signed in user through the auth api of its app
                    val auth = FirebaseAuth.getInstance(firebaseUser.B1())
                    val reloadCallback = auth.d_2()
                    val api = auth.e
                    val operation = ReloadOperation()
                    operation.e(auth.a)
                    operation.setUser(firebaseUser)
                    operation.d(reloadCallback)
                    operation.resultCallback = reloadCallback
                    api.f(api.d(operation), operation)
                        .addOnCompleteListener(ReloadUserListener(afbFirebase, callback, firebaseUser))
                }
            }
        }

        // Compares only the current sign-in provider with providerID. For example, a user who
        // signed in with "google" gives false for "password" even if a password is also linked.
        fun isProviderLinked(providerID: String): Boolean
        {
            val afbFirebase = AFBFirebase.getInstance()
            return when
            {
                afbFirebase.getCurrentUser() == null -> false
                Logger.isEqual(afbFirebase.getSignInProvider(), providerID) -> true
                else -> false
            }
        }

        // A null user is ignored. Both branches stamp the create date in seconds since the epoch,
        // which is what isSessionExpired measures against. Users from any provider other than
        // "firebase" are also marked as fully signed up before storing.
        @JvmStatic
        fun saveUser(user: AuthUser?)
        {
            val sessionManager = SessionManager.getInstance()
            if (user != null)
            {
                if (Logger.isEqual(user.getProvider(), "firebase"))
                {
                    // store the user
                    user.setCreateDate(System.currentTimeMillis() / 1000)
                    sessionManager.store(user)
                }
                else
                {
                    // ensure user signup is complete set
                    user.setSignUpComplete(true)

                    // store the user
                    user.setCreateDate(System.currentTimeMillis() / 1000)
                    sessionManager.store(user)
                }
            }
        }

        fun getApplication(): Application?
        {
            return applicationRef?.get()
        }
    }

    // A missing or zero flags value counts as expired. Otherwise whole days since the session
    // user's create date are compared with flags. For example, flags 30 and a create date 31 days
    // ago give 2678400 s / 86400 = 31, and 31 ≥ 30 means expired. A missing create date counts as
    // 0, which is always far past any lifetime.
    fun isSessionExpired(): Boolean =
        when
        {
            authConfig?.flags ?: 0 == 0 -> true
            (((System.currentTimeMillis() / 1000) - (SessionManager.getInstance().currentUser?.getCreateDate()
                ?: 0L)) / 60 / 60 / 24).toInt() >= (authConfig?.flags ?: 0) -> true
            else -> false
        }

    // The application is checked before the config, so with both null the message is about the
    // app.
    fun init(authConfig: NavigationEntry?, application: Application?)
    {
        when
        {
            application == null -> throw IllegalArgumentException("Invalid auth init, app cannot be null")
            else -> applicationRef = WeakReference(application)
        }
        when
        {
            authConfig == null -> throw IllegalArgumentException("Invalid auth init, init cannot be null")
            else -> this.authConfig = authConfig
        }
        // Both fields stay unassigned when the config lacks them, and reading them below then
        // throws.
        authConfig.config?.let { database = it }
        authConfig.listener?.let { userClass = it }
        getApplication()?.let {
            sessionStore = AuthErrorMessages(it)
            sessionStore.toString()
            AFBFirebase.getInstance().errorMessages = sessionStore
            GoogleLoginManager.getInstance().errorMessages = sessionStore
            FacebookLoginManager.getInstance().errorMessages = sessionStore
        }

        // AFBFirebase gets the default FirebaseAuth and the same weak application that the social
        // managers read below.
        val afbFirebase = AFBFirebase.getInstance()
        val context = getApplication()
        val errorMessages = sessionStore
        afbFirebase.auth = FirebaseAuth.getInstance()
        AFBFirebase.applicationRef = WeakReference(context)
        errorMessages?.toString()
        afbFirebase.errorMessages = errorMessages
        GoogleLoginManager.getInstance().errorMessages = errorMessages
        FacebookLoginManager.getInstance().errorMessages = errorMessages

        // Facebook login is only set up when the app has a Facebook app id
        if (!Logger.isNullOrEmpty(context?.getString(R.string.facebook_app_id)))
        {
            // Builds the Facebook login singleton under a lock if it does not exist yet, registers
            // this manager's adapter for the Login request code, and registers lifecycle callbacks
            // on the application.
            val facebookLoginManager = FacebookLoginManager.getInstance()
            val facebookApplication = AFBFirebase.applicationRef.get()
            facebookLoginManager.applicationRef = WeakReference(facebookApplication)
            facebookLoginManager.callbackManager = CallbackManagerImpl()
            FacebookSdk.sdkInitialize(facebookApplication!!)
            if (n_2.g == null)
            {
                synchronized(n_2::class.java)
                {
                    if (n_2.g == null)
                    {
                        n_2.g = n_2()
                    }
                }
            }
            val loginManager = n_2.g
            val callbackManager = facebookLoginManager.callbackManager
            val facebookCallback = FacebookCallbackAdapter(facebookLoginManager)
            if (callbackManager !is CallbackManagerImpl)
            {
                throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
            }
            val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
            val loginCallback = com.facebook.login.l_2(loginManager, facebookCallback)
            callbackManager.registerCallback(requestCode, loginCallback)
            val applicationReference = facebookLoginManager.applicationRef
            val registeredApplication: Application? = if (applicationReference == null) null else applicationReference.get() as Application?
            registeredApplication?.registerActivityLifecycleCallbacks(FacebookLifecycleCallbacks(facebookLoginManager))
            facebookLoginManager.errorMessages = errorMessages
        }

        // Google sign-in is only set up when the app has a web client id
        if (!Logger.isNullOrEmpty(context?.getString(R.string.web_client_id)))
        {
            val googleLoginManager = GoogleLoginManager.getInstance()
            val googleApplication = AFBFirebase.applicationRef.get()
            googleLoginManager.applicationRef = WeakReference(googleApplication)
            // The id token is requested for the same web_client_id string that enabled this block.
            val webClientId: String? = if (googleLoginManager.getApplication() == null) null
                else googleLoginManager.getApplication().getString(R.string.web_client_id)
            // the default sign-in with the e-mail and an id token for the app's web client
            googleLoginManager.signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(m_2.g(webClientId))
                .requestEmail()
                .build()
            googleLoginManager.errorMessages = errorMessages
            // The API client is built only once, with the manager added to two of the builder's
            // lists, but connect runs on every init.
            if (googleLoginManager.apiClient == null)
            {
                val clientApplication = googleLoginManager.getApplication()
                val client: GoogleApiClient?
                if (clientApplication == null)
                {
                    client = null
                }
                else
                {
                    val builder = com.google.android.gms.common.api.d_2.a_2(clientApplication)
                    builder.a(Auth.GOOGLE_SIGN_IN_API, googleLoginManager.signInOptions)
                    builder.m.add(googleLoginManager)
                    builder.l.add(googleLoginManager)
                    client = builder.b()
                }
                googleLoginManager.apiClient = client
            }
            googleLoginManager.apiClient.connect()
            val callbackApplication = googleLoginManager.getApplication()
            callbackApplication?.registerActivityLifecycleCallbacks(GoogleLifecycleCallbacks(googleLoginManager))
        }

        // The session starts from a fresh factory user. This manager is passed to observe as the
        // observer, so changes to the session user reach update.
        val sessionManager = SessionManager.getInstance()
        val sessionApplication = getApplication()
        val userDatabase = database
        val userFactory = userClass
        WeakReference(sessionApplication)
        sessionManager.userMonitor = userDatabase.getDatabase()
        sessionManager.userFactory = userFactory
        SessionManager.getInstance().currentUser = SessionManager.getInstance().userFactory.newInstance()
        SessionManager.getInstance().observe(AFBFirebase.getInstance().getCurrentUser(), null, this, true)
        // Sets loggedIn only after the session is wired, because isAuthenticated reads the session
        // user.
        updateLoggedInState()
    }

    // Returns true when a Firebase user exists, the session user has sign-up complete, and there
    // is no password sign-in with an expired session. A password sign-in whose user has g.m set
    // stays authenticated even after expiry.
    fun isAuthenticated(): Boolean =
        when
        {
            AFBFirebase.getInstance().getCurrentUser() == null -> false
            SessionManager.getInstance().currentUser?.isSignUpComplete() != true -> false
            isProviderLinked("password") && AFBFirebase.getInstance().getCurrentUser().let {
                when
                {
                    it == null -> false
                    (it as zzn).g.m -> false
                    isSessionExpired() -> true
                    else -> false
                }
            } -> false
            else -> true
        }

    // Is true in exactly the one case where isAuthenticated turns false only because of the
    // password-session check. navigateToHome uses it to choose the reauth screen.
    fun requiresReauth(): Boolean =
        when
        {
            AFBFirebase.getInstance().getCurrentUser() == null -> false
            SessionManager.getInstance().currentUser?.isSignUpComplete() != true -> false
            isProviderLinked("password") && AFBFirebase.getInstance().getCurrentUser().let {
                when
                {
                    it == null -> false
                    (it as zzn).g.m -> false
                    isSessionExpired() -> true
                    else -> false
                }
            } -> true
            else -> false
        }

    // Called when the screen opened by navigateToHome is done; it also refreshes loggedIn.
    fun finishNavigation()
    {
        navigating = false
        updateLoggedInState()
    }

    // A null user or an unknown provider does nothing. Each known provider hands loginCallback to
    // its own listener, which delivers the result. The Google and Facebook flows need an activity
    // registered with their manager, and the call does nothing when it is missing.
    fun login(user: AuthUser?, reference: WeakReference<AsyncTaskCallback<LoginResult>>?)
    {
        var activity: Activity? = null
        val callback = reference?.get()
        user.toString()
        val afbFirebase = AFBFirebase.getInstance()
        val loginCallback = LoginCallback(this, callback)
        if (user != null)
        {
            when (user.getProvider())
            {
                "firebase" ->
                {
                    val auth = afbFirebase.auth
                    val currentFirebaseUser = auth.f
                    val task: Task<AuthResult>
                    // When u1() holds for the current user, its o flag is cleared and it is reused
                    // as an already completed result. Otherwise a new AnonymousSignInOperation
                    // runs for the auth's tenant.
                    if (currentFirebaseUser != null && currentFirebaseUser.u1())
                    {
                        // already signed in anonymously
                        val anonymousUser = auth.f as zzn
                        anonymousUser.o = false
                        task = Tasks.forResult<AuthResult>(zzh(anonymousUser))
                    }
                    else
                    {
                        val resultCallback = auth.c_2()
                        val tenantId = auth.h
                        val api = auth.e
                        val operation: k0_2<AuthResult, ej.c_2> = AnonymousSignInOperation(tenantId)
                        operation.e(auth.a)
                        operation.d(resultCallback)
                        task = api.f(api.d(operation), operation)
                    }
                    // Completion goes to SignUpCompleteListener with the user, and failures are
                    // also forwarded to loginCallback.
                    task.addOnCompleteListener(SignUpCompleteListener(loginCallback, afbFirebase, user))
                        .addOnFailureListener(ErrorForwarder(loginCallback))
                }
                "google" ->
                {
                    val googleLoginManager = GoogleLoginManager.getInstance()
                    val googleListener = GoogleSignInListener(loginCallback, afbFirebase, user)
                    val activityReference = googleLoginManager.activityRef
                    if (activityReference != null)
                    {
                        activity = activityReference.get() as Activity?
                    }
                    // Besides the activity being a q_2, a connected API client is required. The
                    // sign-in result comes back through the activity's onActivityResult with
                    // request code 9001, then to the manager's loginListener.
                    if (activity != null && activity is q_2)
                    {
                        val apiClient = googleLoginManager.apiClient
                        if (apiClient != null)
                        {
                            googleLoginManager.loginListener = googleListener
                            activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(apiClient), 9001)
                        }
                    }
                }
                "facebook" ->
                {
                    val facebookLoginManager = FacebookLoginManager.getInstance()
                    val facebookListener = FacebookLoginListener(loginCallback, afbFirebase, user)
                    val activityReference = facebookLoginManager.activityRef
                    if (activityReference != null)
                    {
                        activity = activityReference.get() as Activity?
                    }
                    // The listener is stored on the manager before login starts, so the registered
                    // Facebook callback can find it. The public_profile and email permissions are
                    // requested.
                    if (activity != null)
                    {
                        facebookLoginManager.loginListener = facebookListener
                        val permissions = ArrayList(Arrays.asList("public_profile", "email"))
                        if (n_2.g == null)
                        {
                            synchronized(n_2::class.java)
                            {
                                if (n_2.g == null)
                                {
                                    n_2.g = n_2()
                                }
                            }
                        }
                        n_2.g.c(activity, permissions)
                    }
                }
                "password" ->
                {
                    when
                    {
                        // Reports the error through the same callback path as a normal response,
                        // with null user and null type.
                        Logger.isNullOrEmpty(user.getEmail()) || Logger.isNullOrEmpty(user.getPassword()) ->
                        {
                            loginCallback.onResponse(AFBFirebase.AFBFirebaseLoginSignUpResponse(null, null, IllegalArgumentException("email or user is empty")))
                        }
                        else ->
                        {
                            val email = user.getEmail()
                            val password = user.getPassword()
                            // linkProvider receives the e-mail and the "password" provider;
                            // EmailLoginListener keeps the credentials for the next step.
                            afbFirebase.linkProvider(
                                EmailLoginListener(loginCallback, afbFirebase, user, email, password),
                                user.getEmail(), "password")
                        }
                    }
                }
            }
        }
    }

    // The old user's observers and monitoring are removed first, because after the replacement
    // below it can no longer be reached through the session.
    fun signOut()
    {
        // first delete current user contents
        SessionManager.getInstance().currentUser?.deleteObservers()
        SessionManager.getInstance().currentUser?.let {
            SessionManager.getInstance().userMonitor?.stopMonitoringUser(it.getUid(), it)
        }

        // now sign out and update current user
        SessionManager.getInstance().currentUser = SessionManager.getInstance().userFactory.newInstance()
        // Google sign-out only happens when the registered activity is a q_2 and a client exists;
        // loggedIn is refreshed either way.
        AFBFirebase.getInstance().auth?.d()
        val googleLoginManager = GoogleLoginManager.getInstance()
        val activityReference = googleLoginManager.activityRef
        val activity: Activity? = if (activityReference == null) null else activityReference.get() as Activity?
        if (activity != null && activity is q_2)
        {
            val apiClient = googleLoginManager.apiClient
            if (apiClient != null)
            {
                Auth.GoogleSignInApi.signOut(apiClient)
            }
        }
        updateLoggedInState()
    }

    // Does nothing without an application. Otherwise it starts fragmentClass when requiresReauth
    // is true and activityClass when it is not. FLAG_ACTIVITY_NEW_TASK is needed because the start
    // comes from the Application context, not from an Activity.
    fun navigateToHome()
    {
        when (val application = getApplication())
        {
            null -> return
            else -> application.let {
                navigating = true
                when (requiresReauth())
                {
                    true ->
                    {
                        val fragment = authConfig?.fragmentClass
                        fragment.toString()
                        val intent = Intent(it, authConfig?.fragmentClass)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        it.startActivity(intent)
                    }
                    else ->
                    {
                        val activityClass = authConfig?.activityClass
                        activityClass.toString()
                        val intent = Intent(it, authConfig?.activityClass)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        it.startActivity(intent)
                    }
                }
            }
        }
    }

    // Setting the ObservableField notifies its data-binding observers when the value changes.
    fun updateLoggedInState()
    {
        when (loggedIn)
        {
            null -> return
            else -> loggedIn.set(isAuthenticated())
        }
    }

    // Only changes from a session user trigger a refresh, and any other Observable is ignored.
    override fun update(o: Observable?, arg: Any?)
    {
        if (o is AuthUser)
        {
            updateLoggedInState()
        }
    }
}
