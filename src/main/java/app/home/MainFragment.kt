/*
 * Adds to the shared content handling a cast route button setup and two screen actions. One action
 * starts ProfileActivity; the other layers a search screen over HomeActivity's content frame.
 */
package app.home

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import com.nornevan.c98fm.R
import com.bellavex.model.search.SearchRepo
import com.bellavex.view.activity.home.HomeActivity
import com.bellavex.view.activity.profile.ProfileActivity
import com.bellavex.view.fragment.search.SearchFragment
import com.renvolia.framework.cast.v3.view.mediarouter.ThemeableMediaRouteButton
import com.renvolia.framework.player.Player
import app.databinding.MediaRouteBinding
import logging.Logger
import androidx.transition.Fade as d_2
import androidx.transition.Slide as l_2
import androidx.transition.Transition as m_2
import androidx.transition.TransitionSet as r_2
import cast.RemoteIndicatorDrawables

open class MainFragment : BaseContentFragment() {

    /**
     * Applies the remote indicator drawable, which is null without a context, and registers the
     * button with the Player's state tracker. It then calls Player.releasePlayer and snaps the
     * button's drawables to their current state without animating. A null binding does nothing.
     */
    fun bindRemoteButton(r: MediaRouteBinding?) {
        if (null != r) {
            val redTintColor: Drawable? = context?.let { RemoteIndicatorDrawables.create(it) }
            val button: ThemeableMediaRouteButton = r.routeButton
            button.setRemoteIndicatorDrawable(redTintColor)
            Player.config
                .stateTracker.setRouteButton(button)
            Player.releasePlayer()
            button.jumpDrawablesToCurrentState()
        }
    }

    /**
     * Open, so subclasses can replace it; by default it starts ProfileActivity.
     */
    open fun onRefresh() {

        startActivity(Intent(context, ProfileActivity::class.java))
    }

    /**
     * Only acts on HomeActivity. It clears SearchRepo, then adds a SearchFragment that enters with
     * a 300 ms fade combined with a slide using an accelerate-decelerate curve.
     */
    open fun onError() {
        val act = activity
        if (act is HomeActivity) {
            SearchRepo.clearSearch()
            val f: Fragment = SearchFragment()
            Logger.debug(act, "addFragmentOnTop(" + SearchFragment::class.java.simpleName + ")")
            Logger.debug(
                act,
                "fragmentManager.getBackStackEntryCount: " + act.supportFragmentManager.backStackEntryCount
            )
            val timedTransition: m_2 = d_2()
            val interpolatedTransition: m_2 = l_2()
            interpolatedTransition.interpolator = AccelerateDecelerateInterpolator()
            timedTransition.duration = 300L
            val transitionSet = r_2()
            transitionSet.addTransition(timedTransition)
            transitionSet.addTransition(interpolatedTransition)
            f.enterTransition = transitionSet
            val transaction = act.supportFragmentManager.beginTransaction()
            // add keeps the fragment below alive, and the back-stack entry named after
            // SearchFragment lets Back remove the search screen.
            transaction.add(R.id.lytContentFrame, f, null)
            transaction.addToBackStack(SearchFragment::class.java.simpleName)
            transaction.commit()
        }
    }
}
