/*
 * Lets the user pick a market from a list and then reveals the toolbar with the chosen name.
 * onCreate sets up the view model: it sets the view back-reference, the market LiveData from
 * MarketRepo, the current user and a weak callback reference. It then observes the market list and
 * builds a new adapter on each emission. The view model drives the other callbacks. Loading
 * toggles the left panel, registration failure and retry hide and show the center panel, and
 * finished onboarding moves on to station choice.
 */
package com.bellavex.view.activity.choosemarket

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.AuthManager
import com.nornevan.c98fm.R
import app.databinding.ChooseMarketBaseBinding as ActivityChooseMarketBinding
import com.bellavex.model.market.MarketItem
import com.bellavex.model.market.MarketRepo
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.activity.choosestation.ChooseStationActivity
import com.bellavex.viewmodel.activity.choosemarket.ChooseMarketActivityVM
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import java.lang.ref.WeakReference
import app.market.MarketAdapter

class ChooseMarketActivity : BaseActivity(), ChooseMarketActivityVM.ChooseMarketView, View.OnClickListener {

    private val binding: ActivityChooseMarketBinding by ActivityViewBindingProperty(R.layout.activity_choose_market)
    private lateinit var viewModel: ChooseMarketActivityVM
    /**
     * Null until the market list first emits, then replaced by a fresh adapter on every emission.
     */
    private var helper: MarketAdapter? = null


    override fun bindViewModel(viewModel: ViewModel) {
        binding.viewModel = viewModel as ChooseMarketActivityVM
    }

    override fun showLoading() {
        // This flips the panel instead of setting it, so calls must come in pairs: two calls leave
        // it as it was, and INVISIBLE turns into VISIBLE.
        binding.leftPanel.visibility = when (binding.leftPanel.visibility) {
            View.VISIBLE -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips all view model setup, so viewModel stays uninitialised for an
        // aborted creation.
        if(shouldAbortCreate()){
            return
        }
        viewModel = ViewModelProvider(this).get(ChooseMarketActivityVM::class.java)
        viewModel.view = this
        viewModel.marketItems = MarketRepo.markets
        viewModel.user = AuthManager.getCurrentUser()
        // registerCallback receives only a weak reference to the view model's own
        // feedLoadCallback.
        viewModel.registerCallback = WeakReference(viewModel.feedLoadCallback)
        // Routed through the view just assigned, so the binding gets the view model only after the
        // back-reference exists.
        viewModel.view?.bindViewModel(viewModel)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ChooseMarketActivity)
            setHasFixedSize(false)
        }
        viewModel.marketItems.observe(
            this,
            Observer { markets ->
                helper = MarketAdapter(this, this, markets!!)
                binding.recyclerView.adapter = helper
            })
    }

    override fun onOnboardingDone() {
        startActivity(Intent(this,ChooseStationActivity::class.java))
        // Finishing removes this screen, so going back from station choice does not return here.
        finish()
    }

    override fun showError(e: Exception) {
        Toast.makeText(
            this,
            "${e.localizedMessage ?: "There was a problem with Sign in"}",
            Toast.LENGTH_SHORT
        ).show()
    }


    override fun onRegistrationFailed() {
        binding.centerPanel.visibility = View.GONE

    }

    override fun onRetry() {
        binding.centerPanel.visibility=View.VISIBLE
    }

    override fun onClick(v: View?) {
        // Precondition: the clicked view's tag must be a MarketItem; a null view or any other tag
        // makes this cast throw.
        val item = v?.tag as MarketItem
        viewModel.market = item

        binding.leftPanel.visibility = View.GONE
        binding.emptyText.text = viewModel.market?.name

        val view: View = binding.toolbar
        // Only the first pick animates; once the toolbar is visible, later clicks just update the
        // name.
        if (view.visibility != View.VISIBLE) {
            // Slides in from one toolbar height below its place. For example, a 56 px toolbar
            // starts 56 px down and ends at 0.
            val anim = TranslateAnimation(
                0f,
                0f,
                (view.height).toFloat(),
                0f
            )
            anim.duration = 500
            anim.fillAfter = true

            // Showing the view
            val runnable = Runnable {
                view.visibility = View.VISIBLE
            }

            // The delay matches the 500 ms duration, so the toolbar becomes VISIBLE as the slide
            // ends.
            Handler().postDelayed(runnable, 500)
            view.startAnimation(anim)
        }

    }
}
