/*
 * Runs the onboarding screen, where an image pager and a text pager are kept on the same page and
 * a row of dots marks the current one. onCreate picks the page count, wires the view model to this
 * activity and its dependencies, then gives each pager an adapter of that count. Each pager also
 * gets a page listener that moves the other pager and a touch listener that forwards its touches
 * to the other pager. The view model calls back through the listener methods either to open a
 * following screen, which finishes this activity, or to show an error toast.
 */
package com.bellavex.view.activity.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.i0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.auth.AuthManager
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.activity.choosemarket.ChooseMarketActivity
import com.bellavex.view.activity.choosespinstation.ChooseSpinStationActivity
import com.bellavex.view.activity.home.HomeActivity
import com.renvolia.framework.core.Core
import com.renvolia.framework.player.Player
import app.databinding.ViewPagerBinding as ActivityOnboardingBinding
import app.viewmodel.OnboardingViewModel
import app.onboarding.OnboardingPage1Fragment
import app.onboarding.OnboardingPage2Fragment
import app.onboarding.OnboardingPage3Fragment
import app.onboarding.OnboardingPage4Fragment
import app.onboarding.OnboardingTextPage1Fragment
import app.onboarding.OnboardingTextPage2Fragment
import app.onboarding.OnboardingTextPage3Fragment
import app.onboarding.OnboardingTextPage4Fragment

open class OnboardingActivity : BaseActivity(), OnboardingViewModel.ViewListener {

    lateinit var binding: ActivityOnboardingBinding
    /**
     * Page count shared by both adapters and both dot loops, so it must be settled before the
     * adapters are built below.
     */
    var pageCount = 4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val app = AppInstance.instance
        // For this app id only three pages are used, so the adapters never ask for position 3 and
        // the fourth fragments are never created.
        if (app?.appId == "digicel") {
            pageCount = 3
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding, null)

        // ViewModel
        val vm = ViewModelProvider(this).get(OnboardingViewModel::class.java)
        vm.setViewListener(this)

        // Create the viewmodel depencies
        val core = Core
        val player = Player
        val auth = AuthManager.getInstance()

        // Call bindViewModel within the viewmodel
        vm.init(core, player, auth)

        // Lets bound LiveData in the layout refresh the views while this activity is alive.
        binding.lifecycleOwner = this

        // Viewpager pagify...
        val pageAdapter: PageAdapter = PageAdapter(supportFragmentManager, pageCount)
        binding.pgrOnboarding.setAdapter(pageAdapter)
        // The listener goes on the inner viewPager of pgrOnboarding, while the text pager takes
        // listeners directly.
        binding.pgrOnboarding.viewPager.addOnPageChangeListener(indicatorListener)

        // Viewpager text...
        val textPageAdapter: TextPageAdapter = TextPageAdapter(supportFragmentManager, pageCount)
        binding.pgrOnboardingText.setAdapter(textPageAdapter)
        binding.pgrOnboardingText.addOnPageChangeListener(syncListener)

        // Forward all touch events between the two pagers
        binding.pgrOnboarding.viewPager.setOnTouchListener(ForwardTouchListener(binding.pgrOnboardingText))
        // Each pager forwards its touches to the other, so a swipe on either one drags both
        // together.
        binding.pgrOnboardingText.setOnTouchListener(ForwardTouchListener(binding.pgrOnboarding.viewPager))

        // Dots...
        val lytDots = findViewById<View>(R.id.lytScrollIndicator) as LinearLayout
        // Clears existing children so exactly pageCount dots remain, which onPageSelected relies
        // on when it reads children by index.
        lytDots.removeAllViews()
        for (i in 0 until pageCount) {
            val circle = layoutInflater.inflate(R.layout.scroll_indicator_circle, lytDots, false)
            if (i == 0) {
                circle.setBackgroundResource(R.drawable.dot_selected)
            } else {
                circle.setBackgroundResource(R.drawable.dot_idle)
            }

            lytDots.addView(circle)
        }
    }

    /**
     * Binds the screen UI to the given [viewModel]
     * @param viewModel [ViewModel] The ViewModel
     */
    override fun bindViewModel(viewModel: ViewModel) {
        // The cast throws ClassCastException if any other ViewModel type is passed.
        binding.setViewModel(viewModel as OnboardingViewModel)
    }

    /**
     * Moves the text pager along with the selected page and updates the scroll indicator dots.
     */
    val indicatorListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        // With three pages and position 1 selected, dot 1 gets dot_selected and dots 0 and 2 get
        // dot_idle, while the text pager scrolls smoothly to page 1.
        override fun onPageSelected(position: Int) {
            binding.pgrOnboardingText.setCurrentItem(position, true)
            val lytDots = findViewById<View>(R.id.lytScrollIndicator) as LinearLayout
            for (i in 0 until pageCount) {
                val dot = lytDots.getChildAt(i)
                if (i == position) {
                    dot.setBackgroundResource(R.drawable.dot_selected)
                } else {
                    dot.setBackgroundResource(R.drawable.dot_idle)
                }
            }
        }
    }

    val syncListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // Selecting a page on the text pager moves the image pager to the same position,
            // mirroring indicatorListener.
            binding.pgrOnboarding.setCurrentItemPosition(position)
        }

    }

    /**
     * fm!! throws NullPointerException when no FragmentManager is given; getItem returns the
     * fourth page for any position above 2.
     */
    class PageAdapter(fm: FragmentManager?, @JvmField val count: Int ) : i0_2(fm!!) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> OnboardingPage1Fragment()
                1 -> OnboardingPage2Fragment()
                2 -> OnboardingPage3Fragment()
                else -> OnboardingPage4Fragment()
            }
        }

        override fun getCount(): Int {
            return count
        }
    }

    /**
     * Same layout as PageAdapter, returning the text fragments, and it must be given the same
     * count so positions match.
     */
    class TextPageAdapter(fm: FragmentManager?, @JvmField val count: Int ) : i0_2(fm!!) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> OnboardingTextPage1Fragment()
                1 -> OnboardingTextPage2Fragment()
                2 -> OnboardingTextPage3Fragment()
                else -> OnboardingTextPage4Fragment()
            }
        }

        override fun getCount(): Int {
            return count
        }
    }

    /**
     * Forwards touch events to another view, scaling the x coordinate to that view's width.
     * @param btn [ViewPager] The view that will receive the events.
     */
    class ForwardTouchListener(btn: ViewPager) : View.OnTouchListener {

        /** The view to forward the event to.*/
        @JvmField
        val btn: View = btn

        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            val e: MotionEvent = MotionEvent.obtain(motionEvent)
            // The x coordinate is scaled by the width ratio and offset by the target's x. For
            // example, a touch at x=300 on a 600-wide source maps to btn.x+200 on a 400-wide
            // target, and y is copied unchanged.
            e.setLocation(btn.x + motionEvent.x * btn.width / view.width, motionEvent.y)
            btn.onTouchEvent(e)
            // Returning false leaves the event unconsumed, so the touched view still handles it
            // itself.
            return false
        }
    }

    override fun openHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        // Finishing removes onboarding from the back stack, so Back does not return to it; the
        // other two navigation methods do the same.
        finish()
    }

    override fun openChooseMarket() {
        startActivity(Intent(this, ChooseMarketActivity::class.java))
        finish()
    }

    override fun openChooseSpinStation() {
        startActivity(Intent(this, ChooseSpinStationActivity::class.java))
        finish()
    }

    override fun showError(e: Exception) {
        // Shows only the exception's localized message, which may be null.
        Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
    }
}
