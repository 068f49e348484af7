/*
 * Picks the generated ViewDataBinding class for each of this module's 149 data-bound layouts, and
 * maps layout tags back to layout resource ids. A layout resource id is first turned into a dense
 * local id from 1 to 149 by INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then equal
 * "layout/<name>_0" before the matching binding is constructed; a wrong tag throws. Ids 1 to 100
 * are dispatched in getDataBinder itself, and ids from 101 up go to getDataBinderForLaterLayouts.
 * getLayoutId reads InnerLayoutIdLookup, convertBrIdToString reads InnerBrLookup, and
 * collectDependencies hands back 29 further mappers. Every table is static, is filled once in a
 * static initializer and is only read afterwards.
 */
package com.bellavex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.car.app.h_2;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nornevan.c98fm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.MainPlayerBinding;
import app.databinding.ScrollAtTemplateBinding;
import app.databinding.ActivityAtBinding;
import app.databinding.ActivityAtBinding2;
import app.databinding.ScrollIncludeBinding;
import app.databinding.ActivityAtBinding3;
import app.databinding.ActivityTemplateBinding;
import app.databinding.WebPageBinding2;
import app.databinding.InterestsBinding;
import app.databinding.ChooseMarketBinding;
import app.databinding.PlayerControlsBinding11;
import app.databinding.OnboardingBinding2;
import app.databinding.AuthButtonsBinding;
import app.databinding.UpgradeDialogBinding;
import app.databinding.WebLoginBinding;
import app.databinding.MenuBinding;
import app.databinding.TitleBarBinding;
import app.databinding.HomeActivityBinding2;
import app.databinding.SplashBinding;
import app.databinding.SeriesSettingsBinding;
import app.databinding.NewsSettingsBinding;
import app.databinding.OnboardingBinding;
import app.databinding.PlayerControlsBinding8;
import app.databinding.ActivityProfileBinding;
import app.databinding.MainContentBinding;
import app.databinding.SignInBinding;
import app.databinding.CloseableToolbarBinding;
import app.databinding.PagerBinding;
import app.databinding.TileItemBinding;
import app.databinding.SelectableItemBinding;
import app.databinding.MoodItemBinding;
import app.databinding.CategoryItemBinding;
import app.databinding.PublisherItemBinding;
import app.databinding.ChannelListBinding;
import app.databinding.FilterBarBinding;
import app.databinding.ActionRowBinding;
import app.databinding.ToolbarRecyclerBinding;
import app.databinding.EditFormBinding;
import app.databinding.LoginBinding3;
import app.databinding.ButtonPairBinding;
import app.databinding.LoginBinding;
import app.databinding.LoginBinding2;
import app.databinding.LoginFormBinding;
import app.databinding.BannerBinding;
import app.databinding.ContactButtonsBinding;
import app.databinding.RecyclerScreenBinding;
import databinding.FragmentEventDetailBinding;
import app.databinding.HomeBinding2;
import app.databinding.HomeLayoutBinding;
import app.databinding.VerticalListBinding;
import app.databinding.FilterSortBinding2;
import app.databinding.ScrollButtonBinding;
import app.databinding.ArtworkOverlayBinding;
import app.databinding.HomePagerLayoutBinding;
import app.databinding.FilterSortBinding;
import app.databinding.FilterListBinding;
import app.databinding.StationsFragmentBinding;
import app.databinding.RecyclerListImplBinding;
import app.databinding.PodcastItemBinding3;
import app.databinding.ListenScreenBinding;
import app.databinding.RecyclerImageBinding;
import app.databinding.RecyclerItemsBinding3;
import app.databinding.HomeBinding3;
import app.databinding.ItemListBinding;
import app.databinding.SimpleListBinding;
import app.databinding.RecyclerFragmentBinding;
import app.databinding.ClickableLayoutBinding;
import app.databinding.EmptyStateBinding2;
import app.databinding.SimpleRelativeBinding;
import app.databinding.EmptyStateBinding;
import app.databinding.SimpleLayoutBinding;
import app.databinding.HeadingBodyBinding;
import app.databinding.TwoTextImplBinding;
import app.databinding.HeadingBodyBinding2;
import app.databinding.HeadingBodyBinding3;
import app.databinding.ScrollListBinding;
import app.databinding.PodcastItemBinding4;
import app.databinding.PodcastMoreBinding;
import app.databinding.RecyclerItemsBinding2;
import app.databinding.RecyclerBinding6;
import app.databinding.PodcastMyEpisodesBinding2;
import app.databinding.PublishersFragmentBinding;
import app.databinding.ItemsBinding;
import app.databinding.PodcastSubscriptionBinding2;
import app.databinding.HomePagerBinding;
import app.databinding.HomePagerBinding2;
import app.databinding.TabLayoutBinding;
import app.databinding.RecyclerBinding2;
import app.databinding.ImageItemBinding3;
import app.databinding.SearchBinding;
import app.databinding.PlayerRecyclerBinding;
import app.databinding.SeriesDetailBinding2;
import app.databinding.FragmentSeriesDetailBinding;
import app.databinding.SeriesDetailFragmentBinding;
import app.databinding.CollapsingTabBinding;
import app.databinding.RecyclerBinding7;
import app.databinding.SleepOptionsBinding;
import app.databinding.HomeScreenBinding;
import app.databinding.CollapsingHeaderBinding;
import app.databinding.LikeDialogBinding;
import app.databinding.PagerItemBinding;
import app.databinding.HomePagerBinding3;
import app.databinding.LiveVideoBinding;
import databinding.FragmentWebviewBinding;
import app.databinding.TagItemBinding;
import app.databinding.StationItemBinding2;
import app.databinding.HomeBinding4;
import app.databinding.HomePagerBinding4;
import app.databinding.ImageItemBinding2;
import app.databinding.ListItemBinding;
import app.databinding.LiveItemBinding;
import app.databinding.LivePlayerBinding;
import app.databinding.MiniPlayerBinding;
import app.databinding.MiniPlayerBinding2;
import app.databinding.NowPlayingBinding;
import app.databinding.PlaybackStackBinding;
import app.databinding.PlayerControlsBinding3;
import app.databinding.PlayerControlBinding;
import app.databinding.PlayerControlsBinding5;
import app.databinding.PlayerControlsBinding7;
import app.databinding.PodcastControlsBinding;
import app.databinding.SeriesItemBinding2;
import app.databinding.PodcastItemBinding2;
import app.databinding.PodcastItemBinding5;
import app.databinding.RecyclerListBinding2;
import app.databinding.RecyclerWithTitleBinding;
import app.databinding.SimpleTextBinding;
import app.databinding.ArticleItemBinding;
import app.databinding.BannerContentBinding;
import app.databinding.ButtonItemBinding;
import app.databinding.EditToggleBinding;
import app.databinding.EventItemBinding;
import app.databinding.PlayerControlsBinding10;
import app.databinding.TitleItemBinding2;
import app.databinding.RecyclerViewBinding;
import app.databinding.SeriesItemBinding;
import app.databinding.PodcastItemBinding;
import app.databinding.ListBinding2;
import app.databinding.RecyclerOnlyImplBinding;
import app.databinding.NowPlayingItemBinding;
import app.databinding.ScheduleItemBinding;
import databinding.RowSeriesBinding;
import app.databinding.EpisodeItemBinding;
import app.databinding.SingleListBinding;
import app.databinding.SeriesItemBinding4;
import app.databinding.ShowItemBinding;
import app.databinding.StackBinding;
import app.databinding.StationItemBinding;
import app.databinding.TabItemBinding;

/**
 * Mapper for this module's layouts, built on the data binding library's DataBinderMapper. It has
 * no instance fields, and every lookup reads static tables, so any two instances behave the same.
 * Adding a layout means adding a LAYOUT_ constant, a put in INTERNAL_LAYOUT_ID_LOOKUP, a key in
 * InnerLayoutIdLookup and a case in the switch that covers its local id; if any one of these is
 * missing, the layout resolves to null or is never found by tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout ids run densely from 1 to 149, in the same order as the puts in the static block.
   * The value 0 is never assigned, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder reads 0 as "not a layout of this mapper". Renumbering a constant moves it
   * between the two switches, since the split between them is computed from the number.
   */
  private static final int LAYOUT_ACTIVITYALLCATEGORY = 1;

  private static final int LAYOUT_ACTIVITYATACCOUNTCREATE = 2;

  private static final int LAYOUT_ACTIVITYATALMOSTDONE = 3;

  private static final int LAYOUT_ACTIVITYATEMAILVERIF = 4;

  private static final int LAYOUT_ACTIVITYATFORGOTPASSWORD = 5;

  private static final int LAYOUT_ACTIVITYATLOGINSIGNUP = 6;

  private static final int LAYOUT_ACTIVITYATPASSWORD = 7;

  private static final int LAYOUT_ACTIVITYATTEMPLATE = 8;

  private static final int LAYOUT_ACTIVITYBROWSER = 9;

  private static final int LAYOUT_ACTIVITYCHOOSEINTEREST = 10;

  private static final int LAYOUT_ACTIVITYCHOOSEMARKET = 11;

  private static final int LAYOUT_ACTIVITYCHOOSESPINSTATION = 12;

  private static final int LAYOUT_ACTIVITYCHOOSESTATION = 13;

  private static final int LAYOUT_ACTIVITYDIGICELLOGIN = 14;

  private static final int LAYOUT_ACTIVITYDIGICELRESTRICTCONTENT = 15;

  private static final int LAYOUT_ACTIVITYDIGICELWEB = 16;

  private static final int LAYOUT_ACTIVITYHELP = 17;

  private static final int LAYOUT_ACTIVITYHELPINFO = 18;

  private static final int LAYOUT_ACTIVITYHOME = 19;

  private static final int LAYOUT_ACTIVITYINTRO = 20;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONDETAIL = 21;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONS = 22;

  private static final int LAYOUT_ACTIVITYONBOARDING = 23;

  private static final int LAYOUT_ACTIVITYPLAYER = 24;

  private static final int LAYOUT_ACTIVITYPROFILE = 25;

  private static final int LAYOUT_ACTIVITYQUEUE = 26;

  private static final int LAYOUT_ACTIVITYRESTRICTEDCONTENT = 27;

  private static final int LAYOUT_ACTIVITYSCHEDULE = 28;

  /**
   * Ids 29 to 34 belong to the banner carousel and the five button_ layouts. All of them fall
   * below 101, so their cases live in getDataBinder's own switch.
   */
  private static final int LAYOUT_BANNERCAROUSEL = 29;

  private static final int LAYOUT_BUTTONCHOOSEINTEREST = 30;

  private static final int LAYOUT_BUTTONCHOOSESTATION = 31;

  private static final int LAYOUT_BUTTONMUSICMOOD = 32;

  private static final int LAYOUT_BUTTONPODCASTCATEGORY = 33;

  private static final int LAYOUT_BUTTONPODCASTPUBLISHER = 34;

  /**
   * The fragment_ layouts take ids 35 to 102. The last two, fragment_video_live (101) and
   * fragment_webview (102), cross the split and are handled by getDataBinderForLaterLayouts.
   */
  private static final int LAYOUT_FRAGMENTALERT = 35;

  private static final int LAYOUT_FRAGMENTALLCATEGORY = 36;

  private static final int LAYOUT_FRAGMENTATACCOUNTCREATE = 37;

  private static final int LAYOUT_FRAGMENTATALMOSTDONE = 38;

  private static final int LAYOUT_FRAGMENTATEMAILVERIF = 39;

  private static final int LAYOUT_FRAGMENTATFORGOTPASSWORD = 40;

  private static final int LAYOUT_FRAGMENTATLOGINSIGNUP = 41;

  private static final int LAYOUT_FRAGMENTATPASSWORD = 42;

  private static final int LAYOUT_FRAGMENTBANNER = 43;

  private static final int LAYOUT_FRAGMENTCONTACTDIALOG = 44;

  private static final int LAYOUT_FRAGMENTDISCOVER = 45;

  private static final int LAYOUT_FRAGMENTEVENTDETAIL = 46;

  private static final int LAYOUT_FRAGMENTEVENTS = 47;

  private static final int LAYOUT_FRAGMENTFEED = 48;

  private static final int LAYOUT_FRAGMENTFEEDCATEGORY = 49;

  private static final int LAYOUT_FRAGMENTFILTERSORTDIALOG = 50;

  private static final int LAYOUT_FRAGMENTINFODIALOG = 51;

  private static final int LAYOUT_FRAGMENTINTRODUCTIONOVERLAY = 52;

  private static final int LAYOUT_FRAGMENTLIKED = 53;

  private static final int LAYOUT_FRAGMENTLIKEDEPISODES = 54;

  private static final int LAYOUT_FRAGMENTLIKEDLISTENBACK = 55;

  private static final int LAYOUT_FRAGMENTLIKEDSTATIONS = 56;

  private static final int LAYOUT_FRAGMENTLISTENBACK = 57;

  private static final int LAYOUT_FRAGMENTLISTENBACKDIALOG = 58;

  private static final int LAYOUT_FRAGMENTLIVE = 59;

  private static final int LAYOUT_FRAGMENTMOREPODCASTS = 60;

  private static final int LAYOUT_FRAGMENTMOREVIDEOS = 61;

  private static final int LAYOUT_FRAGMENTMUSIC = 62;

  private static final int LAYOUT_FRAGMENTMUSICFEATURED = 63;

  private static final int LAYOUT_FRAGMENTMUSICMOODS = 64;

  private static final int LAYOUT_FRAGMENTNEWRELEASES = 65;

  private static final int LAYOUT_FRAGMENTOFFLINEDIALOG = 66;

  private static final int LAYOUT_FRAGMENTONBOARDING1 = 67;

  private static final int LAYOUT_FRAGMENTONBOARDING2 = 68;

  private static final int LAYOUT_FRAGMENTONBOARDING3 = 69;

  private static final int LAYOUT_FRAGMENTONBOARDING4 = 70;

  private static final int LAYOUT_FRAGMENTONBOARDINGTEXT1 = 71;

  private static final int LAYOUT_FRAGMENTONBOARDINGTEXT2 = 72;

  private static final int LAYOUT_FRAGMENTONBOARDINGTEXT3 = 73;

  private static final int LAYOUT_FRAGMENTONBOARDINGTEXT4 = 74;

  private static final int LAYOUT_FRAGMENTPODCASTCATEGORIES = 75;

  private static final int LAYOUT_FRAGMENTPODCASTDETAIL = 76;

  private static final int LAYOUT_FRAGMENTPODCASTDIALOG = 77;

  private static final int LAYOUT_FRAGMENTPODCASTFOLLOWING = 78;

  private static final int LAYOUT_FRAGMENTPODCASTHOME = 79;

  private static final int LAYOUT_FRAGMENTPODCASTMYEPISODES = 80;

  private static final int LAYOUT_FRAGMENTPODCASTNETWORK = 81;

  private static final int LAYOUT_FRAGMENTPODCASTPUBLISHERS = 82;

  private static final int LAYOUT_FRAGMENTPODCASTSUBSCRIPTIONDIALOG = 83;

  private static final int LAYOUT_FRAGMENTPODCASTS = 84;

  private static final int LAYOUT_FRAGMENTRADIO = 85;

  private static final int LAYOUT_FRAGMENTSCHEDULE = 86;

  private static final int LAYOUT_FRAGMENTSCHEDULEDAY = 87;

  private static final int LAYOUT_FRAGMENTSEARCH = 88;

  private static final int LAYOUT_FRAGMENTSEARCHARTICLES = 89;

  private static final int LAYOUT_FRAGMENTSEARCHPODCASTS = 90;

  private static final int LAYOUT_FRAGMENTSERIES = 91;

  private static final int LAYOUT_FRAGMENTSERIESDETAIL = 92;

  private static final int LAYOUT_FRAGMENTSHOWDETAIL = 93;

  private static final int LAYOUT_FRAGMENTSHOWDETAILPAGE = 94;

  private static final int LAYOUT_FRAGMENTSLEEPDIALOG = 95;

  private static final int LAYOUT_FRAGMENTSTATIONS = 96;

  private static final int LAYOUT_FRAGMENTSTREAMS = 97;

  private static final int LAYOUT_FRAGMENTUNLIKEDIALOG = 98;

  private static final int LAYOUT_FRAGMENTVIDEO = 99;

  /**
   * This is the highest id that getDataBinder's own switch handles. Its delegation test would give
   * (100 - 1) / 50 = 1, so an id of 100 is never sent to getDataBinderForLaterLayouts.
   */
  private static final int LAYOUT_FRAGMENTVIDEOCATEGORY = 100;

  /**
   * This is the first id handled by getDataBinderForLaterLayouts, because (101 - 1) / 50 = 2 meets
   * the delegation test in getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTVIDEOLIVE = 101;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 102;

  /**
   * Ids 103 to 111 cover the free_listen, home_ template, listen button, playbar and podcast_hero
   * layouts. All of them are dispatched from getDataBinderForLaterLayouts.
   */
  private static final int LAYOUT_FREELISTEN = 103;

  private static final int LAYOUT_HOMEHEADERLAYOUT = 104;

  private static final int LAYOUT_HOMELAYOUTTEMPLATE = 105;

  private static final int LAYOUT_HOMEPAGERLAYOUTTEMPLATE = 106;

  /**
   * The listen_button layout, along with listen_button_white (108) and activity_at_template (8),
   * has a binding class built from a View array. These three ids are also the only ones the View[]
   * overload of getDataBinder handles.
   */
  private static final int LAYOUT_LISTENBUTTON = 107;

  private static final int LAYOUT_LISTENBUTTONWHITE = 108;

  private static final int LAYOUT_PLAYBAR = 109;

  private static final int LAYOUT_PODCASTHERO = 110;

  private static final int LAYOUT_PODCASTHEROPREMIUM = 111;

  /**
   * The row_ layouts run from 112 to 146. They are listed in resource-name order, so every row_ id
   * sits in the upper range that getDataBinderForLaterLayouts serves.
   */
  private static final int LAYOUT_ROWALLCATEGORY = 112;

  private static final int LAYOUT_ROWALLCATEGORYSHOW = 113;

  private static final int LAYOUT_ROWARTICLE = 114;

  private static final int LAYOUT_ROWBANNER = 115;

  private static final int LAYOUT_ROWBUTTON = 116;

  private static final int LAYOUT_ROWEDITTITLE = 117;

  private static final int LAYOUT_ROWEVENT = 118;

  private static final int LAYOUT_ROWLISTENBACK = 119;

  private static final int LAYOUT_ROWMARKET = 120;

  private static final int LAYOUT_ROWMOODLIST = 121;

  private static final int LAYOUT_ROWNOTIFICATION = 122;

  private static final int LAYOUT_ROWPODCAST = 123;

  private static final int LAYOUT_ROWPODCASTSLIST = 124;

  private static final int LAYOUT_ROWPUBLISHERLIST = 125;

  private static final int LAYOUT_ROWQUEUE = 126;

  private static final int LAYOUT_ROWSCHEDULE = 127;

  private static final int LAYOUT_ROWSERIES = 128;

  private static final int LAYOUT_ROWSERIESFEED = 129;

  private static final int LAYOUT_ROWSERIESLIST = 130;

  private static final int LAYOUT_ROWSERIESSEARCH = 131;

  private static final int LAYOUT_ROWSHOWLIST = 132;

  private static final int LAYOUT_ROWSHOWSEARCH = 133;

  private static final int LAYOUT_ROWSTACK = 134;

  private static final int LAYOUT_ROWSTACKCONTENT = 135;

  private static final int LAYOUT_ROWSTACKLARGE = 136;

  private static final int LAYOUT_ROWSTACKLIST = 137;

  private static final int LAYOUT_ROWSTACKSMALL = 138;

  private static final int LAYOUT_ROWSTATION = 139;

  private static final int LAYOUT_ROWSTREAM = 140;

  private static final int LAYOUT_ROWSTREAMLIST = 141;

  private static final int LAYOUT_ROWTITLE = 142;

  private static final int LAYOUT_ROWVIDEO = 143;

  private static final int LAYOUT_ROWVIDEOLARGE = 144;

  private static final int LAYOUT_ROWVIDEOLIST = 145;

  private static final int LAYOUT_ROWVIDEOLIVE = 146;

  private static final int LAYOUT_STATIONINFO = 147;

  private static final int LAYOUT_TAB = 148;

  /**
   * This is the highest local id, and it matches the 149 capacity of both lookup tables. For it,
   * (149 - 1) / 50 = 2, so it is still delegated. A new id of 151 would give 3 and would return
   * null until the delegation test is widened.
   */
  private static final int LAYOUT_TRAILEREPISODE = 149;

  /**
   * Maps each R.layout resource id to its local id, and getDataBinder reads it first. The initial
   * capacity of 149 equals the number of puts, so the array never grows. The table is public and
   * mutable, so anything that writes to it changes how every later lookup dispatches.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(149);

  static {
    // One put is made per layout. SparseIntArray keeps its keys sorted, so the order of the puts
    // has no effect on lookups. Putting the same resource id twice would keep only the last local
    // id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_category, LAYOUT_ACTIVITYALLCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_at_account_create, LAYOUT_ACTIVITYATACCOUNTCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_at_almost_done, LAYOUT_ACTIVITYATALMOSTDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_at_email_verif, LAYOUT_ACTIVITYATEMAILVERIF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_at_forgot_password, LAYOUT_ACTIVITYATFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_at_login_sign_up, LAYOUT_ACTIVITYATLOGINSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_at_password, LAYOUT_ACTIVITYATPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_at_template, LAYOUT_ACTIVITYATTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_browser, LAYOUT_ACTIVITYBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_interest, LAYOUT_ACTIVITYCHOOSEINTEREST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_market, LAYOUT_ACTIVITYCHOOSEMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_spin_station, LAYOUT_ACTIVITYCHOOSESPINSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_station, LAYOUT_ACTIVITYCHOOSESTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_digicel_login, LAYOUT_ACTIVITYDIGICELLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_digicel_restrict_content, LAYOUT_ACTIVITYDIGICELRESTRICTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_digicel_web, LAYOUT_ACTIVITYDIGICELWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_info, LAYOUT_ACTIVITYHELPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_detail, LAYOUT_ACTIVITYNOTIFICATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notifications, LAYOUT_ACTIVITYNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_queue, LAYOUT_ACTIVITYQUEUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_restricted_content, LAYOUT_ACTIVITYRESTRICTEDCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_schedule, LAYOUT_ACTIVITYSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_carousel, LAYOUT_BANNERCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_choose_interest, LAYOUT_BUTTONCHOOSEINTEREST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_choose_station, LAYOUT_BUTTONCHOOSESTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_music_mood, LAYOUT_BUTTONMUSICMOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_podcast_category, LAYOUT_BUTTONPODCASTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_podcast_publisher, LAYOUT_BUTTONPODCASTPUBLISHER);
    // fragment_alert is the first fragment layout, with local id 35. From here on the puts follow
    // the fragment_ resource names in alphabetical order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alert, LAYOUT_FRAGMENTALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_category, LAYOUT_FRAGMENTALLCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_at_account_create, LAYOUT_FRAGMENTATACCOUNTCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_at_almost_done, LAYOUT_FRAGMENTATALMOSTDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_at_email_verif, LAYOUT_FRAGMENTATEMAILVERIF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_at_forgot_password, LAYOUT_FRAGMENTATFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_at_login_sign_up, LAYOUT_FRAGMENTATLOGINSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_at_password, LAYOUT_FRAGMENTATPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_banner, LAYOUT_FRAGMENTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_dialog, LAYOUT_FRAGMENTCONTACTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover, LAYOUT_FRAGMENTDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_detail, LAYOUT_FRAGMENTEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_events, LAYOUT_FRAGMENTEVENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed, LAYOUT_FRAGMENTFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_category, LAYOUT_FRAGMENTFEEDCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter_sort_dialog, LAYOUT_FRAGMENTFILTERSORTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info_dialog, LAYOUT_FRAGMENTINFODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_introduction_overlay, LAYOUT_FRAGMENTINTRODUCTIONOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_liked, LAYOUT_FRAGMENTLIKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_liked_episodes, LAYOUT_FRAGMENTLIKEDEPISODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_liked_listen_back, LAYOUT_FRAGMENTLIKEDLISTENBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_liked_stations, LAYOUT_FRAGMENTLIKEDSTATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_listen_back, LAYOUT_FRAGMENTLISTENBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_listen_back_dialog, LAYOUT_FRAGMENTLISTENBACKDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live, LAYOUT_FRAGMENTLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more_podcasts, LAYOUT_FRAGMENTMOREPODCASTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more_videos, LAYOUT_FRAGMENTMOREVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music, LAYOUT_FRAGMENTMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music_featured, LAYOUT_FRAGMENTMUSICFEATURED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music_moods, LAYOUT_FRAGMENTMUSICMOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_releases, LAYOUT_FRAGMENTNEWRELEASES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offline_dialog, LAYOUT_FRAGMENTOFFLINEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding1, LAYOUT_FRAGMENTONBOARDING1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding2, LAYOUT_FRAGMENTONBOARDING2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding3, LAYOUT_FRAGMENTONBOARDING3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding4, LAYOUT_FRAGMENTONBOARDING4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_text1, LAYOUT_FRAGMENTONBOARDINGTEXT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_text2, LAYOUT_FRAGMENTONBOARDINGTEXT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_text3, LAYOUT_FRAGMENTONBOARDINGTEXT3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_text4, LAYOUT_FRAGMENTONBOARDINGTEXT4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_categories, LAYOUT_FRAGMENTPODCASTCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_detail, LAYOUT_FRAGMENTPODCASTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_dialog, LAYOUT_FRAGMENTPODCASTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_following, LAYOUT_FRAGMENTPODCASTFOLLOWING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_home, LAYOUT_FRAGMENTPODCASTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_my_episodes, LAYOUT_FRAGMENTPODCASTMYEPISODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_network, LAYOUT_FRAGMENTPODCASTNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_publishers, LAYOUT_FRAGMENTPODCASTPUBLISHERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_subscription_dialog, LAYOUT_FRAGMENTPODCASTSUBSCRIPTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcasts, LAYOUT_FRAGMENTPODCASTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_radio, LAYOUT_FRAGMENTRADIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule, LAYOUT_FRAGMENTSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_day, LAYOUT_FRAGMENTSCHEDULEDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_articles, LAYOUT_FRAGMENTSEARCHARTICLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_podcasts, LAYOUT_FRAGMENTSEARCHPODCASTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_series, LAYOUT_FRAGMENTSERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_series_detail, LAYOUT_FRAGMENTSERIESDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_show_detail, LAYOUT_FRAGMENTSHOWDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_show_detail_page, LAYOUT_FRAGMENTSHOWDETAILPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sleep_dialog, LAYOUT_FRAGMENTSLEEPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stations, LAYOUT_FRAGMENTSTATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_streams, LAYOUT_FRAGMENTSTREAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_un_like_dialog, LAYOUT_FRAGMENTUNLIKEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_category, LAYOUT_FRAGMENTVIDEOCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_live, LAYOUT_FRAGMENTVIDEOLIVE);
    // fragment_webview gets 102, so it is dispatched from getDataBinderForLaterLayouts, unlike
    // most other fragment layouts, which are at or below 100.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.free_listen, LAYOUT_FREELISTEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_header_layout, LAYOUT_HOMEHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_layout_template, LAYOUT_HOMELAYOUTTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_pager_layout_template, LAYOUT_HOMEPAGERLAYOUTTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listen_button, LAYOUT_LISTENBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listen_button_white, LAYOUT_LISTENBUTTONWHITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.playbar, LAYOUT_PLAYBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_hero, LAYOUT_PODCASTHERO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_hero_premium, LAYOUT_PODCASTHEROPREMIUM);
    // row_all_category starts the row_ block at 112. The row_ puts continue in name order up to
    // row_video_live at 146.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_all_category, LAYOUT_ROWALLCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_all_category_show, LAYOUT_ROWALLCATEGORYSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_article, LAYOUT_ROWARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_banner, LAYOUT_ROWBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_button, LAYOUT_ROWBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_edit_title, LAYOUT_ROWEDITTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_event, LAYOUT_ROWEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_listen_back, LAYOUT_ROWLISTENBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_market, LAYOUT_ROWMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_mood_list, LAYOUT_ROWMOODLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_notification, LAYOUT_ROWNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_podcast, LAYOUT_ROWPODCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_podcasts_list, LAYOUT_ROWPODCASTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_publisher_list, LAYOUT_ROWPUBLISHERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_queue, LAYOUT_ROWQUEUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_schedule, LAYOUT_ROWSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_series, LAYOUT_ROWSERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_series_feed, LAYOUT_ROWSERIESFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_series_list, LAYOUT_ROWSERIESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_series_search, LAYOUT_ROWSERIESSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_show_list, LAYOUT_ROWSHOWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_show_search, LAYOUT_ROWSHOWSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_stack, LAYOUT_ROWSTACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_stack_content, LAYOUT_ROWSTACKCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_stack_large, LAYOUT_ROWSTACKLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_stack_list, LAYOUT_ROWSTACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_stack_small, LAYOUT_ROWSTACKSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_station, LAYOUT_ROWSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_stream, LAYOUT_ROWSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_stream_list, LAYOUT_ROWSTREAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_title, LAYOUT_ROWTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_video, LAYOUT_ROWVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_video_large, LAYOUT_ROWVIDEOLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_video_list, LAYOUT_ROWVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_video_live, LAYOUT_ROWVIDEOLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.station_info, LAYOUT_STATIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab, LAYOUT_TAB);
    // trailer_episode is the last put and the highest local id (149). After this line the table
    // holds exactly 149 entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trailer_episode, LAYOUT_TRAILEREPISODE);
  }

  /**
   * Holder for the BR-id-to-name table. As a nested static class, it is initialized only the first
   * time convertBrIdToString touches sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity is 4, but only one entry is ever put, so any other BR id looks up null.
     */
    static final SparseArray<String> sKeys = new SparseArray<>(4);

    static {
      // BR id 0 maps to "_all". This is the only entry, so convertBrIdToString returns a non-null
      // name only for 0.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout-resource map that getLayoutId uses. Being a nested static class,
   * its 149 puts run on the first getLayoutId call rather than when DataBinderMapperImpl loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap created with capacity 149 rounds its table up to 256 buckets with a resize
     * threshold of 192 at the default 0.75 load factor. The 149 entries therefore fit without any
     * rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<>(149);

    static {
      // Each key has the form "layout/<resource name>_0", and each must be identical to the string
      // its layout's case compares against in the switches. If a key here and a case's string
      // drift apart, getLayoutId and getDataBinder disagree for that layout.
      sKeys.put("layout/activity_all_category_0", R.layout.activity_all_category);
      sKeys.put("layout/activity_at_account_create_0", R.layout.activity_at_account_create);
      sKeys.put("layout/activity_at_almost_done_0", R.layout.activity_at_almost_done);
      sKeys.put("layout/activity_at_email_verif_0", R.layout.activity_at_email_verif);
      sKeys.put("layout/activity_at_forgot_password_0", R.layout.activity_at_forgot_password);
      sKeys.put("layout/activity_at_login_sign_up_0", R.layout.activity_at_login_sign_up);
      sKeys.put("layout/activity_at_password_0", R.layout.activity_at_password);
      sKeys.put("layout/activity_at_template_0", R.layout.activity_at_template);
      sKeys.put("layout/activity_browser_0", R.layout.activity_browser);
      sKeys.put("layout/activity_choose_interest_0", R.layout.activity_choose_interest);
      sKeys.put("layout/activity_choose_market_0", R.layout.activity_choose_market);
      sKeys.put("layout/activity_choose_spin_station_0", R.layout.activity_choose_spin_station);
      sKeys.put("layout/activity_choose_station_0", R.layout.activity_choose_station);
      sKeys.put("layout/activity_digicel_login_0", R.layout.activity_digicel_login);
      sKeys.put("layout/activity_digicel_restrict_content_0", R.layout.activity_digicel_restrict_content);
      sKeys.put("layout/activity_digicel_web_0", R.layout.activity_digicel_web);
      sKeys.put("layout/activity_help_0", R.layout.activity_help);
      sKeys.put("layout/activity_help_info_0", R.layout.activity_help_info);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_intro_0", R.layout.activity_intro);
      sKeys.put("layout/activity_notification_detail_0", R.layout.activity_notification_detail);
      sKeys.put("layout/activity_notifications_0", R.layout.activity_notifications);
      sKeys.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
      sKeys.put("layout/activity_player_0", R.layout.activity_player);
      sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
      sKeys.put("layout/activity_queue_0", R.layout.activity_queue);
      sKeys.put("layout/activity_restricted_content_0", R.layout.activity_restricted_content);
      sKeys.put("layout/activity_schedule_0", R.layout.activity_schedule);
      sKeys.put("layout/banner_carousel_0", R.layout.banner_carousel);
      sKeys.put("layout/button_choose_interest_0", R.layout.button_choose_interest);
      sKeys.put("layout/button_choose_station_0", R.layout.button_choose_station);
      sKeys.put("layout/button_music_mood_0", R.layout.button_music_mood);
      sKeys.put("layout/button_podcast_category_0", R.layout.button_podcast_category);
      sKeys.put("layout/button_podcast_publisher_0", R.layout.button_podcast_publisher);
      sKeys.put("layout/fragment_alert_0", R.layout.fragment_alert);
      sKeys.put("layout/fragment_all_category_0", R.layout.fragment_all_category);
      sKeys.put("layout/fragment_at_account_create_0", R.layout.fragment_at_account_create);
      sKeys.put("layout/fragment_at_almost_done_0", R.layout.fragment_at_almost_done);
      sKeys.put("layout/fragment_at_email_verif_0", R.layout.fragment_at_email_verif);
      sKeys.put("layout/fragment_at_forgot_password_0", R.layout.fragment_at_forgot_password);
      sKeys.put("layout/fragment_at_login_sign_up_0", R.layout.fragment_at_login_sign_up);
      sKeys.put("layout/fragment_at_password_0", R.layout.fragment_at_password);
      sKeys.put("layout/fragment_banner_0", R.layout.fragment_banner);
      sKeys.put("layout/fragment_contact_dialog_0", R.layout.fragment_contact_dialog);
      sKeys.put("layout/fragment_discover_0", R.layout.fragment_discover);
      // The key for fragment_event_detail points to the layout whose binding,
      // FragmentEventDetailBinding, is imported from the databinding package rather than
      // app.databinding. A package move must update that import.
      sKeys.put("layout/fragment_event_detail_0", R.layout.fragment_event_detail);
      sKeys.put("layout/fragment_events_0", R.layout.fragment_events);
      sKeys.put("layout/fragment_feed_0", R.layout.fragment_feed);
      sKeys.put("layout/fragment_feed_category_0", R.layout.fragment_feed_category);
      sKeys.put("layout/fragment_filter_sort_dialog_0", R.layout.fragment_filter_sort_dialog);
      sKeys.put("layout/fragment_info_dialog_0", R.layout.fragment_info_dialog);
      sKeys.put("layout/fragment_introduction_overlay_0", R.layout.fragment_introduction_overlay);
      sKeys.put("layout/fragment_liked_0", R.layout.fragment_liked);
      sKeys.put("layout/fragment_liked_episodes_0", R.layout.fragment_liked_episodes);
      sKeys.put("layout/fragment_liked_listen_back_0", R.layout.fragment_liked_listen_back);
      sKeys.put("layout/fragment_liked_stations_0", R.layout.fragment_liked_stations);
      sKeys.put("layout/fragment_listen_back_0", R.layout.fragment_listen_back);
      sKeys.put("layout/fragment_listen_back_dialog_0", R.layout.fragment_listen_back_dialog);
      sKeys.put("layout/fragment_live_0", R.layout.fragment_live);
      sKeys.put("layout/fragment_more_podcasts_0", R.layout.fragment_more_podcasts);
      sKeys.put("layout/fragment_more_videos_0", R.layout.fragment_more_videos);
      sKeys.put("layout/fragment_music_0", R.layout.fragment_music);
      sKeys.put("layout/fragment_music_featured_0", R.layout.fragment_music_featured);
      sKeys.put("layout/fragment_music_moods_0", R.layout.fragment_music_moods);
      sKeys.put("layout/fragment_new_releases_0", R.layout.fragment_new_releases);
      sKeys.put("layout/fragment_offline_dialog_0", R.layout.fragment_offline_dialog);
      sKeys.put("layout/fragment_onboarding1_0", R.layout.fragment_onboarding1);
      sKeys.put("layout/fragment_onboarding2_0", R.layout.fragment_onboarding2);
      sKeys.put("layout/fragment_onboarding3_0", R.layout.fragment_onboarding3);
      sKeys.put("layout/fragment_onboarding4_0", R.layout.fragment_onboarding4);
      sKeys.put("layout/fragment_onboarding_text1_0", R.layout.fragment_onboarding_text1);
      sKeys.put("layout/fragment_onboarding_text2_0", R.layout.fragment_onboarding_text2);
      sKeys.put("layout/fragment_onboarding_text3_0", R.layout.fragment_onboarding_text3);
      sKeys.put("layout/fragment_onboarding_text4_0", R.layout.fragment_onboarding_text4);
      sKeys.put("layout/fragment_podcast_categories_0", R.layout.fragment_podcast_categories);
      sKeys.put("layout/fragment_podcast_detail_0", R.layout.fragment_podcast_detail);
      sKeys.put("layout/fragment_podcast_dialog_0", R.layout.fragment_podcast_dialog);
      sKeys.put("layout/fragment_podcast_following_0", R.layout.fragment_podcast_following);
      sKeys.put("layout/fragment_podcast_home_0", R.layout.fragment_podcast_home);
      sKeys.put("layout/fragment_podcast_my_episodes_0", R.layout.fragment_podcast_my_episodes);
      sKeys.put("layout/fragment_podcast_network_0", R.layout.fragment_podcast_network);
      sKeys.put("layout/fragment_podcast_publishers_0", R.layout.fragment_podcast_publishers);
      sKeys.put("layout/fragment_podcast_subscription_dialog_0", R.layout.fragment_podcast_subscription_dialog);
      sKeys.put("layout/fragment_podcasts_0", R.layout.fragment_podcasts);
      sKeys.put("layout/fragment_radio_0", R.layout.fragment_radio);
      sKeys.put("layout/fragment_schedule_0", R.layout.fragment_schedule);
      sKeys.put("layout/fragment_schedule_day_0", R.layout.fragment_schedule_day);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_search_articles_0", R.layout.fragment_search_articles);
      sKeys.put("layout/fragment_search_podcasts_0", R.layout.fragment_search_podcasts);
      sKeys.put("layout/fragment_series_0", R.layout.fragment_series);
      sKeys.put("layout/fragment_series_detail_0", R.layout.fragment_series_detail);
      sKeys.put("layout/fragment_show_detail_0", R.layout.fragment_show_detail);
      sKeys.put("layout/fragment_show_detail_page_0", R.layout.fragment_show_detail_page);
      sKeys.put("layout/fragment_sleep_dialog_0", R.layout.fragment_sleep_dialog);
      sKeys.put("layout/fragment_stations_0", R.layout.fragment_stations);
      sKeys.put("layout/fragment_streams_0", R.layout.fragment_streams);
      sKeys.put("layout/fragment_un_like_dialog_0", R.layout.fragment_un_like_dialog);
      sKeys.put("layout/fragment_video_0", R.layout.fragment_video);
      sKeys.put("layout/fragment_video_category_0", R.layout.fragment_video_category);
      sKeys.put("layout/fragment_video_live_0", R.layout.fragment_video_live);
      // fragment_webview's binding, FragmentWebviewBinding, is likewise imported from the
      // databinding package and not from app.databinding.
      sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
      sKeys.put("layout/free_listen_0", R.layout.free_listen);
      sKeys.put("layout/home_header_layout_0", R.layout.home_header_layout);
      sKeys.put("layout/home_layout_template_0", R.layout.home_layout_template);
      sKeys.put("layout/home_pager_layout_template_0", R.layout.home_pager_layout_template);
      sKeys.put("layout/listen_button_0", R.layout.listen_button);
      sKeys.put("layout/listen_button_white_0", R.layout.listen_button_white);
      sKeys.put("layout/playbar_0", R.layout.playbar);
      sKeys.put("layout/podcast_hero_0", R.layout.podcast_hero);
      sKeys.put("layout/podcast_hero_premium_0", R.layout.podcast_hero_premium);
      sKeys.put("layout/row_all_category_0", R.layout.row_all_category);
      sKeys.put("layout/row_all_category_show_0", R.layout.row_all_category_show);
      sKeys.put("layout/row_article_0", R.layout.row_article);
      sKeys.put("layout/row_banner_0", R.layout.row_banner);
      sKeys.put("layout/row_button_0", R.layout.row_button);
      sKeys.put("layout/row_edit_title_0", R.layout.row_edit_title);
      sKeys.put("layout/row_event_0", R.layout.row_event);
      sKeys.put("layout/row_listen_back_0", R.layout.row_listen_back);
      sKeys.put("layout/row_market_0", R.layout.row_market);
      sKeys.put("layout/row_mood_list_0", R.layout.row_mood_list);
      sKeys.put("layout/row_notification_0", R.layout.row_notification);
      sKeys.put("layout/row_podcast_0", R.layout.row_podcast);
      sKeys.put("layout/row_podcasts_list_0", R.layout.row_podcasts_list);
      sKeys.put("layout/row_publisher_list_0", R.layout.row_publisher_list);
      sKeys.put("layout/row_queue_0", R.layout.row_queue);
      sKeys.put("layout/row_schedule_0", R.layout.row_schedule);
      // row_series resolves to RowSeriesBinding, which is also imported from the databinding
      // package.
      sKeys.put("layout/row_series_0", R.layout.row_series);
      sKeys.put("layout/row_series_feed_0", R.layout.row_series_feed);
      sKeys.put("layout/row_series_list_0", R.layout.row_series_list);
      sKeys.put("layout/row_series_search_0", R.layout.row_series_search);
      sKeys.put("layout/row_show_list_0", R.layout.row_show_list);
      sKeys.put("layout/row_show_search_0", R.layout.row_show_search);
      sKeys.put("layout/row_stack_0", R.layout.row_stack);
      sKeys.put("layout/row_stack_content_0", R.layout.row_stack_content);
      sKeys.put("layout/row_stack_large_0", R.layout.row_stack_large);
      sKeys.put("layout/row_stack_list_0", R.layout.row_stack_list);
      sKeys.put("layout/row_stack_small_0", R.layout.row_stack_small);
      sKeys.put("layout/row_station_0", R.layout.row_station);
      sKeys.put("layout/row_stream_0", R.layout.row_stream);
      sKeys.put("layout/row_stream_list_0", R.layout.row_stream_list);
      sKeys.put("layout/row_title_0", R.layout.row_title);
      sKeys.put("layout/row_video_0", R.layout.row_video);
      sKeys.put("layout/row_video_large_0", R.layout.row_video_large);
      sKeys.put("layout/row_video_list_0", R.layout.row_video_list);
      sKeys.put("layout/row_video_live_0", R.layout.row_video_live);
      sKeys.put("layout/station_info_0", R.layout.station_info);
      sKeys.put("layout/tab_0", R.layout.tab);
      sKeys.put("layout/trailer_episode_0", R.layout.trailer_episode);
    }
  }

  /**
   * The constructor sets nothing, because all data lives in static tables that class
   * initialization fills.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Handles local ids from 101 upward. It is normally reached only from getDataBinder once (id -
   * 1) / 50 equals 2 and the tag has been found non-null. Each id from 101 to 149 has a case here;
   * any other id falls out of the switch and returns null. The method is public and static, so a
   * direct caller that passes a null tag gets an IllegalArgumentException instead of the
   * RuntimeException that getDataBinder raises, because every equals check below fails on null.
   */
  public static ViewDataBinding getDataBinderForLaterLayouts(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Trace: R.layout.fragment_video_live maps to 101 in INTERNAL_LAYOUT_ID_LOOKUP.
      // getDataBinder's switch has no case 101, and (101 - 1) / 50 = 2, so control lands here with
      // the same tag.
      case  LAYOUT_FRAGMENTVIDEOLIVE: {
        // The comparison is on the String literal, so a tag of any other type, or with any other
        // text, never matches and goes to the throw.
        if("layout/fragment_video_live_0".equals(tag)) {
          return new LiveVideoBinding(component, view);
        }
        // Whenever the id is known but the tag differs, this throws rather than returning null.
        // The prefix and the received tag are passed to h_2.e, whose result becomes the exception
        // message.
        throw new IllegalArgumentException(h_2.e("The tag for fragment_video_live is invalid. Received: ", tag));
      }
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if("layout/fragment_webview_0".equals(tag)) {
          // FragmentWebviewBinding is the one binding in this range taken from the databinding
          // package.
          return new FragmentWebviewBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for fragment_webview is invalid. Received: ", tag));
      }
      // Id 103. Like every case in this method, it builds a binding from the single root view and
      // the component.
      case  LAYOUT_FREELISTEN: {
        if("layout/free_listen_0".equals(tag)) {
          return new TagItemBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for free_listen is invalid. Received: ", tag));
      }
      case  LAYOUT_HOMEHEADERLAYOUT: {
        if("layout/home_header_layout_0".equals(tag)) {
          return new StationItemBinding2(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for home_header_layout is invalid. Received: ", tag));
      }
      case  LAYOUT_HOMELAYOUTTEMPLATE: {
        if("layout/home_layout_template_0".equals(tag)) {
          return new HomeBinding4(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for home_layout_template is invalid. Received: ", tag));
      }
      case  LAYOUT_HOMEPAGERLAYOUTTEMPLATE: {
        if("layout/home_pager_layout_template_0".equals(tag)) {
          return new HomePagerBinding4(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for home_pager_layout_template is invalid. Received: ", tag));
      }
      // listen_button's binding takes a View array, so the lone root view is wrapped in a
      // one-element array. The View[] overload of getDataBinder builds the same class from the
      // whole array it is given.
      case  LAYOUT_LISTENBUTTON: {
        if("layout/listen_button_0".equals(tag)) {
          return new LivePlayerBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException(h_2.e("The tag for listen_button is invalid. Received: ", tag));
      }
      // This is the same wrapping as listen_button: PlayerControlBinding is built from a
      // one-element View array here, and from the caller's full array in the View[] overload.
      case  LAYOUT_LISTENBUTTONWHITE: {
        if("layout/listen_button_white_0".equals(tag)) {
          return new PlayerControlBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException(h_2.e("The tag for listen_button_white is invalid. Received: ", tag));
      }
      case  LAYOUT_PLAYBAR: {
        if("layout/playbar_0".equals(tag)) {
          return new PlayerControlsBinding3(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for playbar is invalid. Received: ", tag));
      }
      case  LAYOUT_PODCASTHERO: {
        if("layout/podcast_hero_0".equals(tag)) {
          return new FragmentSeriesDetailBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for podcast_hero is invalid. Received: ", tag));
      }
      case  LAYOUT_PODCASTHEROPREMIUM: {
        if("layout/podcast_hero_premium_0".equals(tag)) {
          return new SeriesItemBinding2(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for podcast_hero_premium is invalid. Received: ", tag));
      }
      // row_all_category is id 112, where the row_ layouts begin. From here the cases rise by one
      // up to row_series_list at 130.
      case  LAYOUT_ROWALLCATEGORY: {
        if("layout/row_all_category_0".equals(tag)) {
          return new RecyclerWithTitleBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_all_category is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWALLCATEGORYSHOW: {
        if("layout/row_all_category_show_0".equals(tag)) {
          return new SimpleTextBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_all_category_show is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWARTICLE: {
        if("layout/row_article_0".equals(tag)) {
          return new ArticleItemBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_article is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWBANNER: {
        if("layout/row_banner_0".equals(tag)) {
          return new BannerContentBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_banner is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWBUTTON: {
        if("layout/row_button_0".equals(tag)) {
          return new ButtonItemBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_button is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWEDITTITLE: {
        if("layout/row_edit_title_0".equals(tag)) {
          return new EditToggleBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_edit_title is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWEVENT: {
        if("layout/row_event_0".equals(tag)) {
          return new EventItemBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_event is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWLISTENBACK: {
        if("layout/row_listen_back_0".equals(tag)) {
          return new PlayerControlsBinding10(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_listen_back is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWMARKET: {
        if("layout/row_market_0".equals(tag)) {
          return new TitleItemBinding2(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_market is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWMOODLIST: {
        if("layout/row_mood_list_0".equals(tag)) {
          return new RecyclerViewBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_mood_list is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWNOTIFICATION: {
        if("layout/row_notification_0".equals(tag)) {
          return new SeriesItemBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_notification is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWPODCAST: {
        if("layout/row_podcast_0".equals(tag)) {
          return new PodcastItemBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_podcast is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWPODCASTSLIST: {
        if("layout/row_podcasts_list_0".equals(tag)) {
          return new ListBinding2(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_podcasts_list is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWPUBLISHERLIST: {
        if("layout/row_publisher_list_0".equals(tag)) {
          return new RecyclerOnlyImplBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_publisher_list is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWQUEUE: {
        if("layout/row_queue_0".equals(tag)) {
          return new NowPlayingItemBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_queue is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWSCHEDULE: {
        if("layout/row_schedule_0".equals(tag)) {
          return new ScheduleItemBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_schedule is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWSERIES: {
        if("layout/row_series_0".equals(tag)) {
          // RowSeriesBinding comes from the databinding package import, unlike the app.databinding
          // bindings around it.
          return new RowSeriesBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_series is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWSERIESFEED: {
        if("layout/row_series_feed_0".equals(tag)) {
          return new EpisodeItemBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_series_feed is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWSERIESLIST: {
        if("layout/row_series_list_0".equals(tag)) {
          return new SingleListBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_series_list is invalid. Received: ", tag));
      }
      // From here the cases run in descending order, from 149 down to 131. A switch dispatches by
      // value, so this order has no effect on which case runs.
      case  LAYOUT_TRAILEREPISODE: {
        if("layout/trailer_episode_0".equals(tag)) {
          return new StationItemBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for trailer_episode is invalid. Received: ", tag));
      }
      case  LAYOUT_TAB: {
        if("layout/tab_0".equals(tag)) {
          return new TabItemBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for tab is invalid. Received: ", tag));
      }
      case  LAYOUT_STATIONINFO: {
        if("layout/station_info_0".equals(tag)) {
          return new NowPlayingBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for station_info is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWVIDEOLIVE: {
        if("layout/row_video_live_0".equals(tag)) {
          return new LiveItemBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_video_live is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWVIDEOLIST: {
        if("layout/row_video_list_0".equals(tag)) {
          return new ChannelListBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_video_list is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWVIDEOLARGE: {
        if("layout/row_video_large_0".equals(tag)) {
          return new PodcastItemBinding5(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_video_large is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWVIDEO: {
        if("layout/row_video_0".equals(tag)) {
          return new MiniPlayerBinding2(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_video is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWTITLE: {
        if("layout/row_title_0".equals(tag)) {
          return new FilterBarBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_title is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWSTREAMLIST: {
        if("layout/row_stream_list_0".equals(tag)) {
          return new ListItemBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_stream_list is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWSTREAM: {
        if("layout/row_stream_0".equals(tag)) {
          return new PlayerControlsBinding5(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_stream is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWSTATION: {
        if("layout/row_station_0".equals(tag)) {
          return new ImageItemBinding2(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_station is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWSTACKSMALL: {
        if("layout/row_stack_small_0".equals(tag)) {
          return new MiniPlayerBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_stack_small is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWSTACKLIST: {
        if("layout/row_stack_list_0".equals(tag)) {
          return new PodcastItemBinding2(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_stack_list is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWSTACKLARGE: {
        if("layout/row_stack_large_0".equals(tag)) {
          return new PlaybackStackBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_stack_large is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWSTACKCONTENT: {
        if("layout/row_stack_content_0".equals(tag)) {
          return new PodcastControlsBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_stack_content is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWSTACK: {
        if("layout/row_stack_0".equals(tag)) {
          return new StackBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_stack is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWSHOWSEARCH: {
        if("layout/row_show_search_0".equals(tag)) {
          return new ShowItemBinding(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_show_search is invalid. Received: ", tag));
      }
      case  LAYOUT_ROWSHOWLIST: {
        if("layout/row_show_list_0".equals(tag)) {
          return new RecyclerListBinding2(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_show_list is invalid. Received: ", tag));
      }
      // row_series_search (131) is the last case. Together with those above, it fills every id
      // from 101 to 149 without a gap.
      case  LAYOUT_ROWSERIESSEARCH: {
        if("layout/row_series_search_0".equals(tag)) {
          return new SeriesItemBinding4(component, view);
        }
        throw new IllegalArgumentException(h_2.e("The tag for row_series_search is invalid. Received: ", tag));
      }
    }
    // Reached only for an id outside 101 to 149. An example is 150, which passes getDataBinder's
    // (150 - 1) / 50 = 2 test but has no case here.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id gives the SparseIntArray default of 0. This happens, for example, for
    // a layout owned by one of the dependency mappers, and it sends the call straight to the final
    // return null without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is confirmed as this mapper's. A missing tag is a
      // hard RuntimeException, while a wrong tag later becomes an IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Trace: R.layout.activity_all_category maps to 1. The tag
        // "layout/activity_all_category_0" then yields MainPlayerBinding, and any other tag
        // throws.
        case  LAYOUT_ACTIVITYALLCATEGORY: {
          if("layout/activity_all_category_0".equals(tag)) {
            return new MainPlayerBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_all_category is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYATACCOUNTCREATE: {
          if("layout/activity_at_account_create_0".equals(tag)) {
            return new ScrollAtTemplateBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_at_account_create is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYATALMOSTDONE: {
          if("layout/activity_at_almost_done_0".equals(tag)) {
            return new ActivityAtBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_at_almost_done is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYATEMAILVERIF: {
          if("layout/activity_at_email_verif_0".equals(tag)) {
            return new ActivityAtBinding2(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_at_email_verif is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYATFORGOTPASSWORD: {
          if("layout/activity_at_forgot_password_0".equals(tag)) {
            return new ScrollIncludeBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_at_forgot_password is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYATLOGINSIGNUP: {
          if("layout/activity_at_login_sign_up_0".equals(tag)) {
            return new ActivityAtBinding3(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_at_login_sign_up is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYATPASSWORD: {
          if("layout/activity_at_password_0".equals(tag)) {
            return new ActivityTemplateBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_at_password is invalid. Received: ", tag));
        }
        // activity_at_template's binding only has a View-array constructor here, so the single
        // view is wrapped in a one-element array. The View[] overload constructs
        // PlayerControlsBinding7 from the full array.
        case  LAYOUT_ACTIVITYATTEMPLATE: {
          if("layout/activity_at_template_0".equals(tag)) {
            return new PlayerControlsBinding7(component, new View[]{view});
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_at_template is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYBROWSER: {
          if("layout/activity_browser_0".equals(tag)) {
            return new WebPageBinding2(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_browser is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYCHOOSEINTEREST: {
          if("layout/activity_choose_interest_0".equals(tag)) {
            return new InterestsBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_choose_interest is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYCHOOSEMARKET: {
          if("layout/activity_choose_market_0".equals(tag)) {
            return new ChooseMarketBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_choose_market is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYCHOOSESPINSTATION: {
          if("layout/activity_choose_spin_station_0".equals(tag)) {
            return new PlayerControlsBinding11(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_choose_spin_station is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYCHOOSESTATION: {
          if("layout/activity_choose_station_0".equals(tag)) {
            return new OnboardingBinding2(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_choose_station is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYDIGICELLOGIN: {
          if("layout/activity_digicel_login_0".equals(tag)) {
            return new AuthButtonsBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_digicel_login is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYDIGICELRESTRICTCONTENT: {
          if("layout/activity_digicel_restrict_content_0".equals(tag)) {
            return new UpgradeDialogBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_digicel_restrict_content is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYDIGICELWEB: {
          if("layout/activity_digicel_web_0".equals(tag)) {
            return new WebLoginBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_digicel_web is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYHELP: {
          if("layout/activity_help_0".equals(tag)) {
            return new MenuBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_help is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYHELPINFO: {
          if("layout/activity_help_info_0".equals(tag)) {
            return new TitleBarBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_help_info is invalid. Received: ", tag));
        }
        // activity_home is id 19. Like all ids from 1 to 100, it is resolved in this switch and
        // never reaches the delegation test below.
        case  LAYOUT_ACTIVITYHOME: {
          if("layout/activity_home_0".equals(tag)) {
            return new HomeActivityBinding2(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_home is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYINTRO: {
          if("layout/activity_intro_0".equals(tag)) {
            return new SplashBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_intro is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONDETAIL: {
          if("layout/activity_notification_detail_0".equals(tag)) {
            return new SeriesSettingsBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_notification_detail is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONS: {
          if("layout/activity_notifications_0".equals(tag)) {
            return new NewsSettingsBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_notifications is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if("layout/activity_onboarding_0".equals(tag)) {
            return new OnboardingBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_onboarding is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          if("layout/activity_player_0".equals(tag)) {
            return new PlayerControlsBinding8(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_player is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if("layout/activity_profile_0".equals(tag)) {
            return new ActivityProfileBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_profile is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYQUEUE: {
          if("layout/activity_queue_0".equals(tag)) {
            return new MainContentBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_queue is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYRESTRICTEDCONTENT: {
          if("layout/activity_restricted_content_0".equals(tag)) {
            return new SignInBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_restricted_content is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSCHEDULE: {
          if("layout/activity_schedule_0".equals(tag)) {
            return new CloseableToolbarBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_schedule is invalid. Received: ", tag));
        }
        // Id 29 starts the banner and button group, which runs to 34. These are matched here like
        // the activities.
        case  LAYOUT_BANNERCAROUSEL: {
          if("layout/banner_carousel_0".equals(tag)) {
            return new PagerBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for banner_carousel is invalid. Received: ", tag));
        }
        case  LAYOUT_BUTTONCHOOSEINTEREST: {
          if("layout/button_choose_interest_0".equals(tag)) {
            return new TileItemBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for button_choose_interest is invalid. Received: ", tag));
        }
        case  LAYOUT_BUTTONCHOOSESTATION: {
          if("layout/button_choose_station_0".equals(tag)) {
            return new SelectableItemBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for button_choose_station is invalid. Received: ", tag));
        }
        case  LAYOUT_BUTTONMUSICMOOD: {
          if("layout/button_music_mood_0".equals(tag)) {
            return new MoodItemBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for button_music_mood is invalid. Received: ", tag));
        }
        case  LAYOUT_BUTTONPODCASTCATEGORY: {
          if("layout/button_podcast_category_0".equals(tag)) {
            return new CategoryItemBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for button_podcast_category is invalid. Received: ", tag));
        }
        case  LAYOUT_BUTTONPODCASTPUBLISHER: {
          if("layout/button_podcast_publisher_0".equals(tag)) {
            return new PublisherItemBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for button_podcast_publisher is invalid. Received: ", tag));
        }
        // fragment_alert (35) is the first fragment case. Fragment ids up to 100 continue in this
        // switch.
        case  LAYOUT_FRAGMENTALERT: {
          if("layout/fragment_alert_0".equals(tag)) {
            return new ActionRowBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_alert is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTALLCATEGORY: {
          if("layout/fragment_all_category_0".equals(tag)) {
            return new ToolbarRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_all_category is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTATACCOUNTCREATE: {
          if("layout/fragment_at_account_create_0".equals(tag)) {
            return new EditFormBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_at_account_create is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTATALMOSTDONE: {
          if("layout/fragment_at_almost_done_0".equals(tag)) {
            return new LoginBinding3(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_at_almost_done is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTATEMAILVERIF: {
          if("layout/fragment_at_email_verif_0".equals(tag)) {
            return new ButtonPairBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_at_email_verif is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTATFORGOTPASSWORD: {
          if("layout/fragment_at_forgot_password_0".equals(tag)) {
            return new LoginBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_at_forgot_password is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTATLOGINSIGNUP: {
          if("layout/fragment_at_login_sign_up_0".equals(tag)) {
            return new LoginBinding2(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_at_login_sign_up is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTATPASSWORD: {
          if("layout/fragment_at_password_0".equals(tag)) {
            return new LoginFormBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_at_password is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTBANNER: {
          if("layout/fragment_banner_0".equals(tag)) {
            return new BannerBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_banner is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCONTACTDIALOG: {
          if("layout/fragment_contact_dialog_0".equals(tag)) {
            return new ContactButtonsBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_contact_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTDISCOVER: {
          if("layout/fragment_discover_0".equals(tag)) {
            return new HomeLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_discover is invalid. Received: ", tag));
        }
        // FragmentEventDetailBinding is imported from the databinding package; every other binding
        // in this switch comes from app.databinding.
        case  LAYOUT_FRAGMENTEVENTDETAIL: {
          if("layout/fragment_event_detail_0".equals(tag)) {
            return new FragmentEventDetailBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_event_detail is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTEVENTS: {
          if("layout/fragment_events_0".equals(tag)) {
            return new HomeBinding2(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_events is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTFEED: {
          if("layout/fragment_feed_0".equals(tag)) {
            return new RecyclerScreenBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_feed is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTFEEDCATEGORY: {
          if("layout/fragment_feed_category_0".equals(tag)) {
            return new VerticalListBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_feed_category is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTFILTERSORTDIALOG: {
          if("layout/fragment_filter_sort_dialog_0".equals(tag)) {
            return new FilterSortBinding2(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_filter_sort_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTINFODIALOG: {
          if("layout/fragment_info_dialog_0".equals(tag)) {
            return new ScrollButtonBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_info_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTINTRODUCTIONOVERLAY: {
          if("layout/fragment_introduction_overlay_0".equals(tag)) {
            return new ArtworkOverlayBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_introduction_overlay is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLIKED: {
          if("layout/fragment_liked_0".equals(tag)) {
            return new HomePagerLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_liked is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLIKEDEPISODES: {
          if("layout/fragment_liked_episodes_0".equals(tag)) {
            return new FilterSortBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_liked_episodes is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLIKEDLISTENBACK: {
          if("layout/fragment_liked_listen_back_0".equals(tag)) {
            return new FilterListBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_liked_listen_back is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLIKEDSTATIONS: {
          if("layout/fragment_liked_stations_0".equals(tag)) {
            return new StationsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_liked_stations is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLISTENBACK: {
          if("layout/fragment_listen_back_0".equals(tag)) {
            return new RecyclerListImplBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_listen_back is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLISTENBACKDIALOG: {
          if("layout/fragment_listen_back_dialog_0".equals(tag)) {
            return new PodcastItemBinding3(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_listen_back_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLIVE: {
          if("layout/fragment_live_0".equals(tag)) {
            return new ListenScreenBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_live is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMOREPODCASTS: {
          if("layout/fragment_more_podcasts_0".equals(tag)) {
            return new RecyclerImageBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_more_podcasts is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMOREVIDEOS: {
          if("layout/fragment_more_videos_0".equals(tag)) {
            return new RecyclerItemsBinding3(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_more_videos is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMUSIC: {
          if("layout/fragment_music_0".equals(tag)) {
            return new HomeBinding3(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_music is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMUSICFEATURED: {
          if("layout/fragment_music_featured_0".equals(tag)) {
            return new ItemListBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_music_featured is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMUSICMOODS: {
          if("layout/fragment_music_moods_0".equals(tag)) {
            return new SimpleListBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_music_moods is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTNEWRELEASES: {
          if("layout/fragment_new_releases_0".equals(tag)) {
            return new RecyclerFragmentBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_new_releases is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTOFFLINEDIALOG: {
          if("layout/fragment_offline_dialog_0".equals(tag)) {
            return new ClickableLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_offline_dialog is invalid. Received: ", tag));
        }
        // The four onboarding fragments take ids 67 to 70, each with its own binding class. Their
        // text variants, 71 to 74, follow in the next four cases.
        case  LAYOUT_FRAGMENTONBOARDING1: {
          if("layout/fragment_onboarding1_0".equals(tag)) {
            return new EmptyStateBinding2(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_onboarding1 is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTONBOARDING2: {
          if("layout/fragment_onboarding2_0".equals(tag)) {
            return new SimpleRelativeBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_onboarding2 is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTONBOARDING3: {
          if("layout/fragment_onboarding3_0".equals(tag)) {
            return new EmptyStateBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_onboarding3 is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTONBOARDING4: {
          if("layout/fragment_onboarding4_0".equals(tag)) {
            return new SimpleLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_onboarding4 is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTONBOARDINGTEXT1: {
          if("layout/fragment_onboarding_text1_0".equals(tag)) {
            return new HeadingBodyBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_onboarding_text1 is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTONBOARDINGTEXT2: {
          if("layout/fragment_onboarding_text2_0".equals(tag)) {
            return new TwoTextImplBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_onboarding_text2 is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTONBOARDINGTEXT3: {
          if("layout/fragment_onboarding_text3_0".equals(tag)) {
            return new HeadingBodyBinding2(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_onboarding_text3 is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTONBOARDINGTEXT4: {
          if("layout/fragment_onboarding_text4_0".equals(tag)) {
            return new HeadingBodyBinding3(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_onboarding_text4 is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPODCASTCATEGORIES: {
          if("layout/fragment_podcast_categories_0".equals(tag)) {
            return new ScrollListBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_podcast_categories is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPODCASTDETAIL: {
          if("layout/fragment_podcast_detail_0".equals(tag)) {
            return new PodcastItemBinding4(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_podcast_detail is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPODCASTDIALOG: {
          if("layout/fragment_podcast_dialog_0".equals(tag)) {
            return new PodcastMoreBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_podcast_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPODCASTFOLLOWING: {
          if("layout/fragment_podcast_following_0".equals(tag)) {
            return new RecyclerItemsBinding2(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_podcast_following is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPODCASTHOME: {
          if("layout/fragment_podcast_home_0".equals(tag)) {
            return new RecyclerBinding6(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_podcast_home is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPODCASTMYEPISODES: {
          if("layout/fragment_podcast_my_episodes_0".equals(tag)) {
            return new PodcastMyEpisodesBinding2(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_podcast_my_episodes is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPODCASTNETWORK: {
          if("layout/fragment_podcast_network_0".equals(tag)) {
            return new PublishersFragmentBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_podcast_network is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPODCASTPUBLISHERS: {
          if("layout/fragment_podcast_publishers_0".equals(tag)) {
            return new ItemsBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_podcast_publishers is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPODCASTSUBSCRIPTIONDIALOG: {
          if("layout/fragment_podcast_subscription_dialog_0".equals(tag)) {
            return new PodcastSubscriptionBinding2(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_podcast_subscription_dialog is invalid. Received: ", tag));
        }
        // Id 84. Every case here either returns a new binding or throws, so control never falls
        // from one case into the next.
        case  LAYOUT_FRAGMENTPODCASTS: {
          if("layout/fragment_podcasts_0".equals(tag)) {
            return new HomePagerBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_podcasts is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTRADIO: {
          if("layout/fragment_radio_0".equals(tag)) {
            return new HomePagerBinding2(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_radio is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSCHEDULE: {
          if("layout/fragment_schedule_0".equals(tag)) {
            return new TabLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_schedule is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSCHEDULEDAY: {
          if("layout/fragment_schedule_day_0".equals(tag)) {
            return new RecyclerBinding2(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_schedule_day is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if("layout/fragment_search_0".equals(tag)) {
            return new SearchBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_search is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSEARCHARTICLES: {
          if("layout/fragment_search_articles_0".equals(tag)) {
            return new ImageItemBinding3(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_search_articles is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSEARCHPODCASTS: {
          if("layout/fragment_search_podcasts_0".equals(tag)) {
            return new PlayerRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_search_podcasts is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSERIES: {
          if("layout/fragment_series_0".equals(tag)) {
            return new SeriesDetailBinding2(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_series is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSERIESDETAIL: {
          if("layout/fragment_series_detail_0".equals(tag)) {
            return new SeriesDetailFragmentBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_series_detail is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSHOWDETAIL: {
          if("layout/fragment_show_detail_0".equals(tag)) {
            return new CollapsingTabBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_show_detail is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSHOWDETAILPAGE: {
          if("layout/fragment_show_detail_page_0".equals(tag)) {
            return new RecyclerBinding7(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_show_detail_page is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSLEEPDIALOG: {
          if("layout/fragment_sleep_dialog_0".equals(tag)) {
            return new SleepOptionsBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_sleep_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSTATIONS: {
          if("layout/fragment_stations_0".equals(tag)) {
            return new HomeScreenBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_stations is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSTREAMS: {
          if("layout/fragment_streams_0".equals(tag)) {
            return new CollapsingHeaderBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_streams is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTUNLIKEDIALOG: {
          if("layout/fragment_un_like_dialog_0".equals(tag)) {
            return new LikeDialogBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_un_like_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTVIDEO: {
          if("layout/fragment_video_0".equals(tag)) {
            return new PagerItemBinding(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_video is invalid. Received: ", tag));
        }
        // fragment_video_category (100) is the last case in this switch. Any id from 1 to 100 has
        // returned or thrown by now, so only ids above 100 continue past the switch.
        case  LAYOUT_FRAGMENTVIDEOCATEGORY: {
          if("layout/fragment_video_category_0".equals(tag)) {
            return new HomePagerBinding3(component, view);
          }
          throw new IllegalArgumentException(h_2.e("The tag for fragment_video_category is invalid. Received: ", tag));
        }
      }
      // ids 101 to 150 are resolved by getDataBinderForLaterLayouts
      if((localizedLayoutId - 1) / 50 == 2) {
        // Integer division groups ids in blocks of 50. For trailer_episode, 149 gives (149 - 1) /
        // 50 = 2 and is delegated, while 151 would give 3 and fall through to null. The tag passed
        // on is the one already checked for null above.
        return getDataBinderForLaterLayouts(component, view, localizedLayoutId, tag);
      }
    }
    // Returned for a layout id the lookup does not know, and for a known id that no switch or
    // delegated case handles.
    return null;
  }

  /**
   * Overload for layouts whose binding is built from several root views. Only
   * activity_at_template, listen_button and listen_button_white have cases, so every other known
   * layout returns null here even though the single-view overload handles it.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before any lookup, which keeps the views[0] access below in
    // bounds.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other views in the array are passed to the
      // binding constructor without any check of their tags.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Trace: R.layout.activity_at_template maps to 8. A first view tagged
        // "layout/activity_at_template_0" builds PlayerControlsBinding7 from all the given views.
        case  LAYOUT_ACTIVITYATTEMPLATE: {
          if("layout/activity_at_template_0".equals(tag)) {
            return new PlayerControlsBinding7(component, views);
          }
          throw new IllegalArgumentException(h_2.e("The tag for activity_at_template is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTENBUTTON: {
          if("layout/listen_button_0".equals(tag)) {
            return new LivePlayerBinding(component, views);
          }
          throw new IllegalArgumentException(h_2.e("The tag for listen_button is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTENBUTTONWHITE: {
          if("layout/listen_button_white_0".equals(tag)) {
            return new PlayerControlBinding(component, views);
          }
          throw new IllegalArgumentException(h_2.e("The tag for listen_button_white is invalid. Received: ", tag));
        }
      }
    }
    // Returned for an unknown layout, and for a known layout that has no View-array binding.
    return null;
  }

  /**
   * Reverse lookup from a layout tag to its R.layout id, served by InnerLayoutIdLookup. For
   * example, "layout/tab_0" yields R.layout.tab. Both a null tag and an unknown tag give 0, which
   * callers must treat as "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    // This early return avoids the first-use initialization of InnerLayoutIdLookup when there is
    // nothing to look up.
    if (tag == null) {
      return 0;
    }
    // The lookup returns a boxed Integer that is null for a missing key, so it is checked before
    // unboxing to avoid a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR field id to its name through InnerBrLookup. Only 0 gives "_all"; every other id
   * gives null, because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding 29 freshly made mappers from other packages, in the
   * order they are added. The capacity of 29 matches the number of adds, so the list never
   * resizes. None of these instances are cached, so each call allocates them again.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(29);
    // The first entry is the data binding library's own baseAdapters mapper. The remaining 28 come
    // from the framework modules listed below.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.obleno.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.aim.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.analytics.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.analytics.firebase.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.androidauto.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.audioplayer.obleno.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.audioplayer.exo.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.base.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.cast.v3.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.consent.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.consent.didomi.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.core.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.debug.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.download.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.download.android.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.feed.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.feed.okhttp.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.firebaseauth.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.fragments.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.imageutils.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.lifecycle.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.googleservices.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.mvvvm.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.common.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.exo.common.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.utils.DataBinderMapperImpl());
    return result;
  }
}
