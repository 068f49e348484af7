/*
 * Turns taps on content items, banners and download requests into navigation and playback on the
 * host activity. Most handlers first check the activity's type. Detail screens go through
 * BaseActivity.addFragmentOnTop with the item packed into a Bundle. Playback starts a stream or
 * podcast on the shared Player and then hands off to returnFromPlayback or onPodcastClick, which
 * open the player on HomeActivity or finish a QueueActivity. Options and unlike dialogs are shown
 * on childFragmentManager, so they belong to this fragment rather than to the activity.
 */
package app.home

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.BaseItem
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.banners.BannerItem
import com.bellavex.model.banners.BannerRepo
import com.bellavex.model.deeplink.DeepLinkManager
import com.bellavex.model.events.EventItem
import com.bellavex.model.live.LiveItem
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.stations.StationItem
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.streams.StreamRepo
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.activity.home.HomeActivity
import com.bellavex.view.activity.queue.QueueActivity
import com.bellavex.view.adapter.stacks.StackListener
import com.bellavex.view.fragment.home.podcasts.PodcastMoreInfoFragment
import com.bellavex.view.fragment.home.podcasts.PelneFenDialog
import com.bellavex.view.fragment.home.podcasts.series.SeriesDetailFragment
import com.google.android.material.snackbar.Snackbar
import com.renvolia.framework.analytics.Analytics
import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import com.renvolia.framework.utils.connectivity.NetworkUtils
import statusbar.StatusBarColorHelper
import banner.BannerCarouselAdapter
import banner.BannerListener
import podcast.PodcastListener
import app.databinding.TabsPagerBinding
import logging.Logger
import ui.podcast.BaseFragment
import download.DownloadState
import ui.player.LiveVideoFragment
import app.ui.events.EventDetailFragment
import article.ArticleDetailFragment
import app.ui.dialog2.UnlikeDialogFragment
import app.ui.list.ItemActionListener

/**
 * Abstract base for content screens; it serves as the listener for stacks, list items, podcasts
 * and banners, so adapters can pass this fragment straight in.
 */
abstract class BaseContentFragment : BaseFragment(), StackListener, ItemActionListener,
    PodcastListener, BannerListener {

    /**
     * Final, so every subclass gets the same status bar colour on each creation; activity?.window
     * passes null when no activity is attached.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarColorHelper.setColor("232427",
            activity?.window
        )
    }

    /**
     * Open with an empty body, so subclasses opt in to title taps; the long-click variant is not
     * open and does nothing.
     */
    open fun onTitleClick(item: TitleItem) {}

    fun onTitleLongClick(item: TitleItem) {}

    /**
     * Pushes a LiveVideoFragment carrying the item under "intent_live", only when the host is a
     * BaseActivity; a null item is still put into the Bundle.
     */
    fun onLive(liveItem: LiveItem?) {
        Logger.debug(this, "onLive($liveItem)")
        if (activity is BaseActivity) {
            val act: BaseActivity = getActivity() as BaseActivity
            val f: Fragment = LiveVideoFragment()
            val b = Bundle()
            b.putSerializable("intent_live", liveItem)
            f.arguments = b
            act.addFragmentOnTop(f)
        }
    }

    fun onVideo() {
        Logger.debug(this, "onVideo()")
    }

    /**
     * Same pattern as onLive, passing the event under "intent_event" to an EventDetailFragment.
     */
    fun onEvent(eventItem: EventItem?) {
        Logger.debug(this, "onEvent($eventItem)")
        if (activity is BaseActivity) {
            val act: BaseActivity = getActivity() as BaseActivity
            val f: Fragment = EventDetailFragment()
            val b = Bundle()
            b.putSerializable("intent_event", eventItem)
            f.arguments = b
            act.addFragmentOnTop(f)
        }
    }

    fun onArticle() {
        Logger.debug(this, ("onArticle(}"))
    }

    /**
     * Shows the unlike options sheet as a child dialog, with the item serialized under the "item"
     * key.
     */
    override fun showUnlikeOptions(item: BaseItem) {
        Logger.info(this, "onUnLikeClick(1)")

        val unlikeOptionsSheet = UnlikeDialogFragment()
        val b = Bundle()
        b.putSerializable("item", item)
        unlikeOptionsSheet.arguments = b
        unlikeOptionsSheet.show(
            childFragmentManager,
            unlikeOptionsSheet.tag
        )

    }

    /**
     * A podcast goes to onPodcastClick, which only picks the screen to show and starts no
     * playback. A station or stream is looked up by id, played on Player, then returnFromPlayback
     * runs. Any other type, a failed lookup or a detached fragment does nothing.
     */
    override fun handleItemClick(item: BaseItem) {
        if (item is PodcastItem) {
            onPodcastClick(item)
        } else if (item is StationItem) {
            val s = StreamRepo.getStationStream(item.getId())
            if (null != s && activity != null) {
                s.play(Player, null)
                returnFromPlayback(s)
            }

        } else if (item is StreamItem) {
            val s = StreamRepo.getStream(item.getId())
            if (null != s && activity != null) {
                s.play(Player, null)
                returnFromPlayback(s)
            }
        }
    }

    /**
     * Final; it extends handleItemClick with series, article and banner items, and keeps the same
     * podcast, station and stream handling.
     */
    final override fun handleItemOpen(item: BaseItem) {
        if (item is PodcastItem) {
            onPodcastClick(item)
        } else if (item is SeriesItem) {
            if (activity is BaseActivity) {
                val id: Int? = item.id
                val fragment: Fragment = SeriesDetailFragment()
                val b = Bundle()
                // putInt needs a non-null Int, so a missing id is sent as -1; for example, id 42
                // is sent as 42 and null as -1.
                b.putInt("intent_series", if (id == null) -1 else id)
                fragment.arguments = b
                (activity as BaseActivity).addFragmentOnTop(fragment)
            }
        } else if (item is StationItem) {
            val s = StreamRepo.getStationStream(item.getId())
            if (null != s && activity != null) {
                s.play(Player, null)
                returnFromPlayback(s)
            }
        }
        else if(item is StreamItem) {
            val s = StreamRepo.getStream(item.getId())
            if (null != s && activity != null) {
                s.play(Player, null)
                returnFromPlayback(s)
            }
        }
        else if(item is ArticleItem) {
            if (activity is BaseActivity) {
                val f : Fragment = ArticleDetailFragment(item.url, item)
                (getActivity() as BaseActivity).addFragmentOnTop(f)
            }
        }
        else if(item is BannerItem) {
           // Delegates to onBannerClick, which only acts when the host is HomeActivity.
           onBannerClick(item)
        }
    }

    /**
     * Called after playback starts: HomeActivity opens its player, and a QueueActivity is finished
     * so the user returns to the screen below it. Other hosts do nothing.
     */
    fun returnFromPlayback(s: StreamItem) {

      val act  =  activity
        if (null != act) {
            if (act is HomeActivity) {
                val h : HomeActivity = act as HomeActivity
                h.openPlayer()
            } else if(act is QueueActivity) {
                act.finish()
            }
        }
    }

    /**
     * Gates a download on the "SettingsWifiOnly" preference, which counts as false when the app
     * instance or its preferences are null. For example, with the setting on and only a cellular
     * connection, a Snackbar is shown and nothing downloads; with the setting off, the download
     * starts on any network.
     */
    fun onFeedChanged(dl: DownloadState) {
        val act: Activity? = getActivity()
        val wifiOnly: Boolean =
            AppInstance.instance?.preferences?.getBoolean("SettingsWifiOnly", false) ?: false
        // With Wi-Fi-only on and no activity, this branch is taken but shows nothing, because v
        // stays null.
        if (wifiOnly && (act == null || !NetworkUtils.isWifiOrEthernet(act))) {
            val v: ViewGroup? = act?.findViewById(android.R.id.content)
            if (null != v) {
                val s: Snackbar = Snackbar.make(v, "Downloads need a Wi-Fi connection", Snackbar.LENGTH_INDEFINITE)
                // The message text is made multi-line so the whole sentence fits instead of being
                // cut to one line.
                val t: TextView? = s.view.findViewById(R.id.snackbar_text)
                if (t != null) {
                    t.setSingleLine(false)
                }
                s.setAction(android.R.string.ok) { s.dismiss() }
                s.show()
            }
        } else {
            //fire up the download
            val content = dl.content
            // The analytics event is sent only for podcast content, and it is sent before the
            // download starts.
            if (content is PodcastItem) {
                val e: AIMAnalyticEvent =
                    Analytics.createEvent(BellaVexAnalytics.Event.DOWNLOAD_CONTENT, null)
                val p = content as PodcastItem
                BellaVexAnalytics.addPodcastValuesForEvent(e, p)
                Analytics.sendEvent(e)
            }
            // When Wi-Fi-only is off, act can still be null here and is passed through as is.
            DownloadManager.startDownload(dl, act)
        }
    }

    /**
     * On HomeActivity the checks run in order: forbidden free play shows a toast, a podcast that
     * cannot play opens the subscription dialog for its series, and otherwise the player opens. A
     * podcast that is both forbidden and unplayable gets only the toast. A QueueActivity is
     * finished.
     */
    override fun onPodcastClick(podcastItem: PodcastItem) {
        val act = activity
        if (null != act) {
            if (act is HomeActivity) {
                if (podcastItem.forbidFreePlay()) {
                    Toast.makeText(
                        AppInstance.instance?.context,
                        "This content is not available as a free play",
                        Toast.LENGTH_LONG
                    ).show()
                } else if (!podcastItem.canPlay()) {
                    act.showSubscriptionDialog(SeriesRepo.getSeries(podcastItem.seriesId))
                } else {
                    act.openPlayer()
                }
            } else if (act is QueueActivity) {
                act.finish()
            }
        }
    }

    /** Plays a podcast with the list it was picked from as the player's queue, then shows the player. */
    fun onPodcastPlay(podcastItem: PodcastItem, podcasts: List<PodcastItem>) {
        // The picked list becomes the queue when the podcast is in it and playable. For example,
        // picking b from [a, b, c] gives addToQueue(1, list); an item not in the list (index -1)
        // or one that cannot play is played alone.
        val index = podcasts.indexOf(podcastItem)
        if (index >= 0 && podcastItem.canPlay()) {
            Player.addToQueue(index, podcasts)
        } else {
            podcastItem.play(Player, null)
        }
        // Runs after playback is requested, so the player or the toast or dialog appears for the
        // item just started.
        onPodcastClick(podcastItem)
    }

    /**
     * isPodcast chooses between PodcastMoreInfoFragment and PelneFenDialog; both get the same two
     * keys. A null list becomes an empty ArrayList, so "intent_podcast_list" is always present and
     * serializable.
     */
    fun onPodcastOptions(podcastItem: PodcastItem, list: List<*>?) {
        Logger.debug(this, "onPodcastOptions($podcastItem")
        if (podcastItem.isPodcast) {
            val moreInfoFragment = PodcastMoreInfoFragment()
            val b = Bundle()
            b.putSerializable("intent_podcast", podcastItem)
            b.putSerializable("intent_podcast_list", ArrayList<Any?>(list ?: emptyList<Any?>()))
            moreInfoFragment.arguments = b
            moreInfoFragment.show(childFragmentManager, moreInfoFragment.tag)
        } else {
            val pelneFenDialog = PelneFenDialog()
            val b = Bundle()
            b.putSerializable("intent_podcast", podcastItem)
            b.putSerializable("intent_podcast_list", ArrayList<Any?>(list ?: emptyList<Any?>()))
            pelneFenDialog.arguments = b
            pelneFenDialog.show(childFragmentManager, pelneFenDialog.tag)
        }
    }

    final override fun showPodcast(podcastItem: PodcastItem) {
        // No list is known here, so the dialog receives an empty list.
        onPodcastOptions(podcastItem, null)
    }

    /**
     * Hides the banner container when banners are disabled. Otherwise it shows the container and
     * builds a carousel over BannerRepo.bannerItems, with this fragment receiving clicks. A null
     * binding does nothing.
     */
    fun bindBanner(binding: TabsPagerBinding?) {


        if (!BannerRepo.enabled) {
            binding?.tabContainer?.visibility = View.GONE
            return
        }
        binding?.tabContainer?.visibility = View.VISIBLE
        binding?.let {

            // viewLifecycleOwner throws unless the fragment's view exists, so this must run
            // between onCreateView and onDestroyView.
            val adapter = BannerCarouselAdapter(
                context,
                it.viewPager,
                viewLifecycleOwner,
                BannerRepo.bannerItems,
                this
            )

            it.viewPager.adapter =
                (if (BannerRepo.enabled) adapter else null)


            adapter.bind(it)


        }
    }


    /**
     * The URI has to be stored in DeepLinkManager before parseLink runs, and both must finish
     * before HomeActivity's view model handles the link.
     */
    final override fun onBannerClick(banner: BannerItem) {
        Logger.debug(this, "onBanner($banner)")
        if (activity is HomeActivity) {
            val h = activity as HomeActivity
            DeepLinkManager.uri = Uri.parse(banner.clickthroughUrl)
            DeepLinkManager.parseLink()
            h.viewModel.handleDeepLink()
        }
    }
}
