/*
 * Shows one event in a WebView layout. onAttach reads the EventItem from the arguments, and
 * onCreateView builds an EventViewModel from it with the screen width and app preferences, then
 * binds it to the layout. Through EventViewListener the view model calls back into this fragment
 * to open the ticket page, close the fragment or bind itself. The WebView is paused and resumed
 * along with the fragment.
 */
package app.ui.events

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.databinding.WebBinding
import app.events.viewmodel.EventViewModel
import logging.Logger
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.events.EventItem
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.activity.browser.BrowserActivity

class EventDetailFragment : Fragment(), EventViewModel.EventViewListener {

    private lateinit var binding : WebBinding
    private lateinit var viewModel: EventViewModel

    private lateinit var eventItem: EventItem

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Grab the arguments and set the eventItem object
        arguments?.let {
            // The arguments must hold an EventItem under "intent_event" before onCreateView runs,
            // because eventItem is lateinit and is read there.
            eventItem = it.getSerializable("intent_event") as EventItem
        }
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {

        Logger.debug(this, "onCreateView()")

        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_event_detail,
            container,
            false)

        // Create viewModel and add listener to view
        viewModel = ViewModelProvider(this).get(EventViewModel::class.java)
        // The bindViewModel call further down goes through this listener, so it reaches this
        // fragment and sets the binding's view model.
        viewModel.listener = this

        // Set the possible screenWidth of webview if possible
        var screenWidth = 0
        // screenWidth stays 0 when there is no activity, window manager or display; otherwise it
        // is the display width in pixels, such as 1080.
        activity?.let { act ->
            val windowManager: WindowManager? = act.windowManager
            val display: Display? = windowManager?.defaultDisplay
            windowManager?.let { wm ->
                display?.let { disp ->
                    val displayMetrics = DisplayMetrics()
                    disp.getMetrics(displayMetrics)
                    screenWidth = displayMetrics.widthPixels
                }
            }
        }

        // Set up the viewModel
        eventItem.let {eventItem ->
            viewModel.init(eventItem, screenWidth, AppInstance.instance?.preferences)
        }

        // Set listener in viewModel and bind viewModel to view
        viewModel.listener?.bindViewModel(viewModel)
        // A lifecycle owner lets LiveData used in the layout bindings update the views.
        binding.lifecycleOwner = this

        // Returning true stops the WebView from loading the link itself, so every tapped link is
        // handed to an external ACTION_VIEW app instead.
        binding.webView.setWebViewClient(object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                return true
            }
        })

        return binding.root
    }

    /**
     * Opens the in-app BrowserActivity with the event's title and ticket URL as extras.
     */
    override fun showEventItem(eventItem: EventItem)  {

        // Open BrowserActivity and pass in the url of this eventItem
        val browserIntent = Intent(activity, BrowserActivity::class.java)
        browserIntent.putExtra("title", eventItem.title)
        browserIntent.putExtra("url", eventItem.ticketUrl)
        startActivity(browserIntent)
    }

    /**
     * The fragment is removed only when the host activity is a BaseActivity; otherwise this does
     * nothing.
     */
    override fun dismiss() {
        Logger.debug(this, "onClose()")
        activity?.let { context ->
            if (context is BaseActivity) {
                (context as BaseActivity).removeFragmentOnTop()
            }
        }
    }

    override fun bindViewModel(viewModel: ViewModel) {
        // Only an EventViewModel is accepted here.
        binding.setViewModel(viewModel as EventViewModel)
    }

    override fun onPause() {
        super.onPause()
        // pauseTimers pauses timers for all WebViews in the process, not just this one, and
        // resumeTimers in onResume undoes it.
        binding.webView.onPause()
        binding.webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        binding.webView.resumeTimers()
    }

    override fun onStop() {
        super.onStop()

    }
}
