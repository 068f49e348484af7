/*
 * Shared base for the app's screens, built on ActivityBase. It provides helpers to swap fragments
 * inside lytContentFrame, start activities, and show the podcast subscription dialog. It also
 * opens the player and restricted-content screens with a slide-up animation. Every resume of any
 * subclass asks RevenueCatManager for fresh info. The fragment helpers work only in subclasses
 * whose layout contains lytContentFrame.
 */
package com.bellavex.view.activity.base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import base.ActivityBase
import com.nornevan.c98fm.R
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.series.SeriesItem
import com.bellavex.view.activity.player.PlayerActivity
import com.bellavex.view.activity.restrictedcontent.RestrictedContentActivity
import com.bellavex.view.fragment.home.podcasts.subscription.PodcastSubscriptionDialogFragment
import logging.Logger
import transition.DefaultTransition

open class BaseActivity : ActivityBase() {

    //----------------------------------------------------------------------------------------------
    // Navigation
    //----------------------------------------------------------------------------------------------

    fun addFragmentOnTop(fragment: Fragment) {
        Logger.log(this, "addFragmentOnTop(${fragment::class.java.simpleName})")
        Logger.log(this, "fragmentManager.getBackStackEntryCount: " + supportFragmentManager.getBackStackEntryCount().toString())
        // A fragment's exit transition plays when that fragment itself later leaves the container,
        // so this 300 ms effect applies when the next fragment replaces it.
        fragment.exitTransition = DefaultTransition().apply { duration = 300 }
        // Replacing the fragment and adding the change to the back stack lets Back restore the
        // previous fragment. The entry is named after the class, so two fragments of the same
        // class share a name.
        supportFragmentManager.beginTransaction()
                .replace(R.id.lytContentFrame, fragment)
                .addToBackStack(fragment::class.java.simpleName)
                .commit()
    }

    fun launchActivity(intent: Intent?) {
        // A null intent is silently ignored.
        if (intent != null) startActivity(intent)
    }

    fun removeFragmentOnTop() {
        Logger.log(this, "removeFragmentOnTop()")
        Logger.log(this, "fragmentManager.getBackStackEntryCount: " + supportFragmentManager.getBackStackEntryCount().toString())
        // popBackStack is asynchronous and does nothing when the back stack is empty.
        supportFragmentManager.popBackStack()
    }

    //----------------------------------------------------------------------------------------------
    // Dialogs
    //----------------------------------------------------------------------------------------------

    fun showSubscriptionDialog(seriesItem: SeriesItem?) {
        val podcastSubscriptionDialogFragment = PodcastSubscriptionDialogFragment()
        // Both argument keys are always present, with intent_podcast set to null and intent_series
        // possibly null too.
        podcastSubscriptionDialogFragment.arguments = Bundle().apply {
            putSerializable("intent_series", seriesItem)
            putSerializable("intent_podcast", null)
        }
        // The dialog is tagged with its class's simple name in the fragment manager.
        podcastSubscriptionDialogFragment.show(
                supportFragmentManager,
                PodcastSubscriptionDialogFragment::class.java.simpleName
        )
    }

    //----------------------------------------------------------------------------------------------
    // ActivityBase
    //----------------------------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()

        // refresh the RevenueCat info, logging when it fails
        RevenueCatManager.getInfo { Logger.log(this, "RevenueCatManager.getInfo()") }
    }

    fun openRestrictedContent() {
        startActivity(Intent(this, RestrictedContentActivity::class.java))
        // overridePendingTransition must come right after startActivity so it applies to that
        // launch.
        overridePendingTransition(R.anim.slide_up, R.anim.none)
    }


    //----------------------------------------------------------------------------------------------
    // Player
    //----------------------------------------------------------------------------------------------

    fun openPlayer() {
        startActivity(Intent(this, PlayerActivity::class.java))
        // Same slide-up animation as openRestrictedContent.
        overridePendingTransition(R.anim.slide_up, R.anim.none)
    }

}
