/*
 * Drives a now-playing header from a NowPlayingViewModel. Each of eight observable holders on the
 * view model owns one dirty bit, 0x1 to 0x80. A new view model sets 0x100 and invalidateAll sets
 * 0x200. onFieldChange turns a holder change into its bit. executeBindings snapshots the bits,
 * recomputes only the values whose mask is hit (0x300 plus the holder's bit), then writes them to
 * the views under the same masks. Bits from 0x400 upward go only into the local copy, to record
 * which branch of a condition was taken. Three ClickListeners route clicks back through
 * handleClick by source id.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.w_2;

import adapters.BindingAdapters;
import app.binding.ViewExtensionsKt;
import podcast.detail.EpisodeLikeResultCallback;
import com.nornevan.c98fm.R;
import com.bellavex.model.like.LikeManager;
import com.bellavex.model.stations.LogosItem;
import com.bellavex.model.stations.StationItem;
import com.bellavex.model.streams.NowPlayingItem;
import com.bellavex.model.streams.StreamItem;
import com.bellavex.model.triton.TritonOnDemandManager;
import com.renvolia.framework.base.player.AIMPlayerEvent;
import com.renvolia.framework.player.Player;
import listeners.ClickListener;
import app.queue.NowPlayingViewModel;
import app.player.PlaybackViewModel;
import utils.DrawableUtils;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NowPlayingBinding extends HeaderBinding implements ClickListener.ClickHandler {

  // Only the header layout is found by id, into slot 12 of the 13-slot array that the constructors
  // read.
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.lytHeader, 12);
  }

  // views
  @NonNull
  public final ProgressBar bufferingProgress;
  @NonNull
  public final ClickListener backClickListener;
  @NonNull
  public final ClickListener likeClickListener;
  @NonNull
  public final ClickListener logoClickListener;
  @NonNull
  public final LinearLayout likeContainer;
  @NonNull
  public final ImageView logoImage;
  @NonNull
  public final TextView scheduleText;
  @NonNull
  public final TextView stationNameText;

  @NonNull
  public final ImageView likeIcon;
  // Shared pending bits, read and written only under synchronized(this). After the constructor,
  // only the low ten bits are ever stored here.
  public long dirtyFlags = -1;

  public NowPlayingBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIds));
  }

  private NowPlayingBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root, Object[] bindings) {
    super(bindingComponent, root
        , (ImageView) bindings[7]
        , (ImageView) bindings[5]
        , (RelativeLayout) bindings[9]
        , (RelativeLayout) bindings[0]
        , (RelativeLayout) bindings[4]
        , (View) bindings[6]
    );
    // the header is only mapped by id
    ConstraintLayout headerLayout = (ConstraintLayout) bindings[12];
    this.leftImage.setTag(null);
    this.rightImage.setTag(null);
    this.topPanel.setTag(null);
    this.middlePanel.setTag(null);
    this.bottomPanel.setTag(null);
    this.divider.setTag(null);
    this.bufferingProgress = (ProgressBar) bindings[8];
    this.bufferingProgress.setTag(null);
    this.likeIcon = (ImageView) bindings[1];
    this.likeIcon.setTag(null);
    this.likeContainer = (LinearLayout) bindings[10];
    this.likeContainer.setTag(null);
    this.logoImage = (ImageView) bindings[11];
    this.logoImage.setTag(null);
    this.scheduleText = (TextView) bindings[2];
    this.scheduleText.setTag(null);
    this.stationNameText = (TextView) bindings[3];
    this.stationNameText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // listeners
    backClickListener = new ClickListener(this, 2);
    // Source ids decide the action in handleClick: 2 replays the stream, 3 calls
    // onLikeContainerClicked, and 1 likes or unlikes the station. executeBindings attaches 2 to
    // bottomPanel, 1 to likeIcon and 3 to likeContainer.
    likeClickListener = new ClickListener(this, 3);
    logoClickListener = new ClickListener(this, 1);
    // Sets 0x200, so the first executeBindings fills every view and attaches the listeners created
    // above.
    invalidateAll();
  }

  @Override
  public final void setViewModel(@Nullable NowPlayingViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x100 falls inside every 0x3xx mask in executeBindings. A new view model therefore makes
      // all eight holders be read again and registered against the new instance.
      dirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs. 0x200 alone is enough, because it is part of every mask,
      // including the listener-only test.
      this.dirtyFlags = 0x200L;
    }
    requestRebind();
  }

  @SuppressWarnings("all")
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings. Slot 0
    // maps to bit 0x1, and so on up to slot 7 and bit 0x80.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelEnableLogoLive((w_2<Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelIsLikedLive((w_2<Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelTitleLive((w_2<String>) object, fieldId);
      case 3 :
        return onChangeViewModelTintLive((w_2<Integer>) object, fieldId);
      case 4 :
        return onChangeViewModelState((w_2<AIMPlayerEvent.PlaybackState>) object, fieldId);
      case 5 :
        return onChangeViewModelStreamLive((w_2<StreamItem>) object, fieldId);
      case 6 :
        return onChangeViewModelStationLive((w_2<StationItem>) object, fieldId);
      case 7 :
        return onChangeViewModelStationTitleLive((w_2<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelEnableLogoLive(w_2<Boolean> viewModelEnableLogoLive, int fieldId) {
    // Only fieldId 0, a change of the whole holder, marks the bit. Any other id is reported as not
    // handled.
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsLikedLive(w_2<Boolean> viewModelIsLikedLive, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitleLive(w_2<String> viewModelTitleLive, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTintLive(w_2<Integer> viewModelTintLive, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelState(w_2<AIMPlayerEvent.PlaybackState> viewModelState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelStreamLive(w_2<StreamItem> viewModelStreamLive, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelStationLive(w_2<StationItem> viewModelStationLive, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelStationTitleLive(w_2<String> viewModelStationTitleLive, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so bits raised while the views are updated survive for
      // the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The defaults below never reach a view when a section is skipped. Each write-out block tests
    // the same mask as the block that computes its value.
    NowPlayingViewModel viewModel = this.mViewModel;
    Drawable viewModelIsLikedLiveDrawable = null;
    String viewModelTitleLiveData = null;
    int scheduleTextVisibility = 0;
    String viewModelStationLiveDataLogosDial = null;
    int topPanelVisibility = 0;
    String viewModelStationTitleLiveData = null;
    int viewModelTintLiveData = 0;
    AIMPlayerEvent.PlaybackState viewModelStateData = null;
    boolean viewModelStateNotStopped = false;
    boolean viewModelStateNotPlaying = false;
    int bufferingProgressVisibility = 0;
    String viewModelStationLiveDataBrandAccent = null;
    int stationNameTextVisibility = 0;

    // 0x3ff covers every stored bit, so all computation is skipped when nothing is pending.
    if ((dirtyFlags & 0x3ffL) != 0) {
      // 0x301 matches a full rebind, a new view model, or a change in enableLogoLive.
      long enableLogoFlags = dirtyFlags & 0x301L;
      if (enableLogoFlags != 0) {
        w_2<Boolean> viewModelEnableLogoLive = null;
        if (viewModel != null) {
          // read viewModel.enableLogoLive
          viewModelEnableLogoLive = viewModel.enableLogoLive;
        }
        // Slot 0 ties this holder to case 0 of onFieldChange. Running it again after a view model
        // swap points the observation at the new holder.
        updateLiveDataRegistration(0, viewModelEnableLogoLive);
        // safeUnbox turns a missing holder or a null value into false, so stationNameText stays
        // GONE until the value is true.
        boolean viewModelEnableLogoLiveData = ViewDataBinding.safeUnbox(viewModelEnableLogoLive != null ? viewModelEnableLogoLive.getValue() : null);
        if (enableLogoFlags != 0) {
          dirtyFlags |= viewModelEnableLogoLiveData ? 0x80000L : 0x40000L;
        }
        stationNameTextVisibility = viewModelEnableLogoLiveData ? View.VISIBLE : View.GONE;
      }
      long isLikedFlags = dirtyFlags & 0x302L;
      if (isLikedFlags != 0) {
        w_2<Boolean> viewModelIsLikedLive = null;
        if (viewModel != null) {
          // read viewModel.isLikedLive
          viewModelIsLikedLive = viewModel.isLikedLive;
        }
        updateLiveDataRegistration(1, viewModelIsLikedLive);
        boolean viewModelIsLikedLiveData = ViewDataBinding.safeUnbox(viewModelIsLikedLive != null ? viewModelIsLikedLive.getValue() : null);
        if (isLikedFlags != 0) {
          dirtyFlags |= viewModelIsLikedLiveData ? 0x8000000L : 0x4000000L;
        }
        // A null or false liked value shows the outline icon, and true shows the filled one.
        viewModelIsLikedLiveDrawable = DrawableUtils.getDrawable(likeIcon.getContext(), viewModelIsLikedLiveData ? R.drawable.ic_like_white_filled : R.drawable.ic_like_white);
      }
      if ((dirtyFlags & 0x304L) != 0) {
        w_2<String> viewModelTitleLive = null;
        if (viewModel != null) {
          // read viewModel.titleLive
          viewModelTitleLive = viewModel.titleLive;
        }
        updateLiveDataRegistration(2, viewModelTitleLive);
        if (viewModelTitleLive != null) {
          viewModelTitleLiveData = viewModelTitleLive.getValue();
        }
      }
      if ((dirtyFlags & 0x308L) != 0) {
        w_2<Integer> viewModelTintLive = null;
        if (viewModel != null) {
          // read viewModel.tintLive
          viewModelTintLive = viewModel.tintLive;
        }
        updateLiveDataRegistration(3, viewModelTintLive);
        // A null tint unboxes to 0, which is still passed to setImageTint when this mask is hit.
        viewModelTintLiveData = ViewDataBinding.safeUnbox(viewModelTintLive != null ? viewModelTintLive.getValue() : null);
      }
      long stateFlags = dirtyFlags & 0x310L;
      if (stateFlags != 0) {
        w_2<AIMPlayerEvent.PlaybackState> viewModelState = null;
        if (viewModel != null) {
          // read viewModel.state
          viewModelState = viewModel.state;
        }
        updateLiveDataRegistration(4, viewModelState);
        if (viewModelState != null) {
          viewModelStateData = viewModelState.getValue();
        }
        // A null state equals none of STOPPED, BUFFERING or PLAYING, so it takes the same paths as
        // any state not listed here.
        viewModelStateNotStopped = viewModelStateData != AIMPlayerEvent.PlaybackState.STOPPED;
        boolean viewModelStateBuffering = viewModelStateData == AIMPlayerEvent.PlaybackState.BUFFERING;
        viewModelStateNotPlaying = viewModelStateData != AIMPlayerEvent.PlaybackState.PLAYING;
        if (stateFlags != 0) {
          // 0x8000 (not stopped) and 0x200000 (not playing, set just below) are the branch bits
          // that the 0x208000 test checks after this block.
          dirtyFlags |= viewModelStateNotStopped ? 0x8000L : 0x4000L;
        }
        if ((dirtyFlags & 0x310L) != 0) {
          dirtyFlags |= viewModelStateBuffering ? 0x2000L : 0x1000L;
        }
        if ((dirtyFlags & 0x310L) != 0) {
          dirtyFlags |= viewModelStateNotPlaying ? 0x200000L : 0x100000L;
        }
        // The buffering spinner shows only while the state is BUFFERING.
        bufferingProgressVisibility = viewModelStateBuffering ? View.VISIBLE : View.GONE;
      }
      long streamFlags = dirtyFlags & 0x320L;
      if (streamFlags != 0) {
        w_2<StreamItem> viewModelStreamLive = null;
        if (viewModel != null) {
          // read viewModel.streamLive
          viewModelStreamLive = viewModel.streamLive;
        }
        updateLiveDataRegistration(5, viewModelStreamLive);
        StreamItem viewModelStreamLiveData = null;
        if (viewModelStreamLive != null) {
          viewModelStreamLiveData = viewModelStreamLive.getValue();
        }
        NowPlayingItem viewModelStreamLiveDataScheduleInfo = null;
        if (viewModelStreamLiveData != null) {
          // read viewModel.streamLive value .scheduleInfo
          viewModelStreamLiveDataScheduleInfo = viewModelStreamLiveData.getScheduleInfo();
        }
        // Present schedule info makes scheduleText VISIBLE and topPanel VISIBLE. Absent schedule
        // info makes scheduleText GONE and topPanel INVISIBLE, which hides topPanel but keeps its
        // space.
        boolean viewModelStreamLiveScheduleInfoNotNull = viewModelStreamLiveDataScheduleInfo != null;
        boolean viewModelStreamLiveScheduleInfoNull = viewModelStreamLiveDataScheduleInfo == null;
        if (streamFlags != 0) {
          dirtyFlags |= viewModelStreamLiveScheduleInfoNotNull ? 0x800000L : 0x400000L;
        }
        if ((dirtyFlags & 0x320L) != 0) {
          dirtyFlags |= viewModelStreamLiveScheduleInfoNull ? 0x20000L : 0x10000L;
        }
        scheduleTextVisibility = viewModelStreamLiveScheduleInfoNotNull ? View.VISIBLE : View.GONE;
        topPanelVisibility = viewModelStreamLiveScheduleInfoNull ? View.INVISIBLE : View.VISIBLE;
      }
      if ((dirtyFlags & 0x340L) != 0) {
        w_2<StationItem> viewModelStationLive = null;
        if (viewModel != null) {
          // read viewModel.stationLive
          viewModelStationLive = viewModel.stationLive;
        }
        updateLiveDataRegistration(6, viewModelStationLive);
        StationItem viewModelStationLiveData = null;
        if (viewModelStationLive != null) {
          viewModelStationLiveData = viewModelStationLive.getValue();
        }
        LogosItem viewModelStationLiveDataLogos = null;
        // With no station value, both the accent and the dial stay null and are still passed to
        // the view helpers below.
        if (viewModelStationLiveData != null) {
          viewModelStationLiveDataLogos = viewModelStationLiveData.getLogos();
          viewModelStationLiveDataBrandAccent = viewModelStationLiveData.getBrandAccent();
        }
        if (viewModelStationLiveDataLogos != null) {
          viewModelStationLiveDataLogosDial = viewModelStationLiveDataLogos.getDial();
        }
      }
      if ((dirtyFlags & 0x380L) != 0) {
        w_2<String> viewModelStationTitleLive = null;
        if (viewModel != null) {
          // read viewModel.stationTitleLive
          viewModelStationTitleLive = viewModel.stationTitleLive;
        }
        updateLiveDataRegistration(7, viewModelStationTitleLive);
        if (viewModelStationTitleLive != null) {
          viewModelStationTitleLiveData = viewModelStationTitleLive.getValue();
        }
      }
    }
    // Traced: PLAYING sets 0x8000, so this is true and showDivider is true. BUFFERING makes it
    // false. STOPPED sets 0x200000, so it is true but showDivider is false. Any other or null
    // state makes it true.
    boolean viewModelStateNotBuffering = (dirtyFlags & 0x208000L) != 0
        && viewModelStateData != AIMPlayerEvent.PlaybackState.BUFFERING;
    long stateBindingFlags = dirtyFlags & 0x310L;
    int dividerVisibility = 0;
    int leftImageVisibility = 0;
    if (stateBindingFlags != 0) {
      boolean viewModelStateShowDivider = viewModelStateNotStopped && viewModelStateNotBuffering;
      // Reuses notBuffering as the left-image flag, forced false while PLAYING. The left image
      // therefore shows only when the state is neither PLAYING nor BUFFERING. The divider shows
      // only when the state is neither STOPPED nor BUFFERING.
      if (!viewModelStateNotPlaying) {
        viewModelStateNotBuffering = false;
      }
      if (stateBindingFlags != 0) {
        dirtyFlags |= viewModelStateShowDivider ? 0x800L : 0x400L;
      }
      if ((dirtyFlags & 0x310L) != 0) {
        dirtyFlags |= viewModelStateNotBuffering ? 0x2000000L : 0x1000000L;
      }
      dividerVisibility = viewModelStateShowDivider ? View.VISIBLE : View.GONE;
      leftImageVisibility = viewModelStateNotBuffering ? View.VISIBLE : View.GONE;
    }
    // batch finished
    if ((dirtyFlags & 0x310L) != 0) {
      // All three state-driven visibilities are written together under the 0x310 mask that
      // computed them.
      this.leftImage.setVisibility(leftImageVisibility);
      this.divider.setVisibility(dividerVisibility);
      this.bufferingProgress.setVisibility(bufferingProgressVisibility);
    }
    if ((dirtyFlags & 0x308L) != 0) {
      ViewExtensionsKt.setImageTint(this.rightImage, viewModelTintLiveData);
    }
    if ((dirtyFlags & 0x340L) != 0) {
      // topPanel crossfades to the station's brand accent, and logoImage loads the dial value of
      // the station's logos.
      ViewExtensionsKt.crossfadeBackgroundColor(this.topPanel, viewModelStationLiveDataBrandAccent);
      ViewExtensionsKt.loadCover(this.logoImage, viewModelStationLiveDataLogosDial);
    }
    if ((dirtyFlags & 0x320L) != 0) {
      this.topPanel.setVisibility(topPanelVisibility);
      this.scheduleText.setVisibility(scheduleTextVisibility);
    }
    if ((dirtyFlags & 0x200L) != 0) {
      // Listeners are attached only on a full rebind. A new view model keeps the existing ones,
      // which read mViewModel at click time.
      this.bottomPanel.setOnClickListener(backClickListener);
      this.likeIcon.setOnClickListener(logoClickListener);
      this.likeContainer.setOnClickListener(likeClickListener);
    }
    if ((dirtyFlags & 0x302L) != 0) {
      this.likeIcon.setImageDrawable(viewModelIsLikedLiveDrawable);
    }
    if ((dirtyFlags & 0x304L) != 0) {
      BindingAdapters.setText(this.scheduleText, viewModelTitleLiveData);
    }
    if ((dirtyFlags & 0x380L) != 0) {
      BindingAdapters.setText(this.stationNameText, viewModelStationTitleLiveData);
    }
    if ((dirtyFlags & 0x301L) != 0) {
      this.stationNameText.setVisibility(stationNameTextVisibility);
    }
  }
  @Override
  public final void handleClick(int sourceId) {
    // Each case copies mViewModel into a local once, so the null check and the calls after it see
    // the same instance.
    switch(sourceId) {
      case 2: {
        // localize variables for thread safety
        // viewModel
        NowPlayingViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // Passes the current stream value, which can be null, with a null second argument and
          // the two shared singletons. It then starts playback and refreshes the view model's
          // state.
          viewModel.playbackViewModel.playStream(viewModel.streamLive.getValue(), null, Player.INSTANCE, TritonOnDemandManager.INSTANCE);
          viewModel.playbackViewModel.play();
          viewModel.refreshState();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // viewModel
        NowPlayingViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.view != null
        boolean viewModelGetViewJavaLangObjectNull = false;
        // viewModel.view
        NowPlayingViewModel.NowPlayingView viewModelGetView = null;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModelGetView = (NowPlayingViewModel.NowPlayingView) viewModel.getView();

          viewModelGetViewJavaLangObjectNull = (viewModelGetView) != (null);
          if (viewModelGetViewJavaLangObjectNull) {


            viewModelGetView.onLikeContainerClicked();
          }
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        // viewModel
        NowPlayingViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.isFullPlayer()
        boolean viewModelIsFullPlayer = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModelIsFullPlayer = viewModel.isFullPlayer();


          // After the inversion, the like/unlike call runs only when isFullPlayer() returns false
          // and a station value exists.
          viewModelIsFullPlayer = !viewModelIsFullPlayer;
          if (viewModelIsFullPlayer) {


            StationItem viewModelStationLiveData = viewModel.stationLive.getValue();
            if (viewModelStationLiveData != null) {
              LikeManager.INSTANCE.likeUnlike(viewModelStationLiveData, new EpisodeLikeResultCallback(viewModel, 2));
            }
          }
        }
        break;
      }
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 51 is the id that setViewModel passes to notifyPropertyChanged. Other ids return false
        // and change nothing.
        if (variableId == 51) {
            setViewModel((NowPlayingViewModel) variable);
            return true;
        }
        return false;
    }
}
