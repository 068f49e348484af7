/*
 * Binds a show card: a clickable live container, a logo, two time text views, a title and an
 * included listen button, all driven by five LiveData values on a ShowViewModel. setViewModel and
 * LiveData changes set bits in dirtyFlags. executeBindings takes a snapshot of those bits,
 * re-reads and re-registers only the LiveData whose bit or the view model bit is set, works out
 * text, image and visibility values, and writes only the views whose inputs changed. Clicks on the
 * container reach handleClick through clickListener; setLifecycleOwner passes the owner on to the
 * listen button as well.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.nornevan.c98fm.R;
import com.bellavex.model.live.LiveItem;
import com.bellavex.model.live.LiveRepo;
import com.bellavex.model.schedules.ScheduleItem;
import com.bellavex.model.shows.ShowItem;
import com.renvolia.framework.mvvvm.view.AimTextView;

import app.base.BaseViewModel;
import adapters.BindingAdapters;
import utils.ContextUtils;
import app.list.LinearListViewModel;
import app.list.ShowViewModel;
import logging.Logger;
import listeners.ClickListener;

public final class ListenScreenBinding extends ShowCardBinding implements ClickListener.ClickHandler {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public final ImageView logoView;
  public final LinearLayout liveContainer;
  public final AimTextView scheduleTimeView;
  public final AimTextView showTimeView;
  public final FrameLayout buttonContainer;
  public final ClickListener clickListener;

  /**
   * Bit layout: 1 listen button, 2 currentShow, 4 currentLive, 8 nextSchedule, 16 nextShow, 32
   * currentSchedule, 64 view model, 128 full invalidation. Bits from 256 upward are set only on
   * the local copy inside executeBindings, to record whether each item was present.
   */
  public long dirtyFlags;
  static {
    // Nine slots. The listen_button include sits inside the frame at slot 7, and its binding is
    // stored at slot 8.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    String[] layouts = new String[]{"listen_button"};
    int[] indexes = new int[]{8};
    int[] layoutIds = new int[]{R.layout.listen_button};
    sIncludes.setIncludes(7, layouts, indexes, layoutIds);
  }

  public ListenScreenBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, null));
  }

  private ListenScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base class receives the live container (slot 6), the listen button binding (slot 8) and
    // the title (slot 5); the remaining slots are stored below.
    super(bindingComponent, root, (LinearLayout)bindings[6], (ListenButtonBinding)bindings[8], (AimTextView)bindings[5]);
    this.dirtyFlags = -1L;
    this.container.setTag((Object)null);
    RelativeLayout rootLayout = (RelativeLayout)bindings[0];
    rootLayout.setTag((Object)null);
    this.logoView = (ImageView)bindings[1];
    this.logoView.setTag((Object)null);
    this.liveContainer = (LinearLayout)bindings[2];
    this.liveContainer.setTag((Object)null);
    this.scheduleTimeView = (AimTextView)bindings[3];
    this.scheduleTimeView.setTag((Object)null);
    this.showTimeView = (AimTextView)bindings[4];
    this.showTimeView.setTag((Object)null);
    this.buttonContainer = (FrameLayout)bindings[7];
    this.buttonContainer.setTag((Object)null);
    this.setContainedBinding(this.includedBinding);
    this.titleView.setTag((Object)null);
    this.setRootTag(root);
    // Source id 1 is handed back to handleClick, which does not read it.
    this.clickListener = new ClickListener(this, 1);
    // Replaces the initial -1 with bit 128 alone.
    this.invalidateAll();
  }

  public final boolean hasPendingBindings() {
    synchronized(this) {
      if(this.dirtyFlags != 0L) {
        return true;
      }
    }

    if(this.includedBinding.hasPendingBindings()) {
      return true;
    } else {
      return false;
    }
  }

  public final void invalidateAll() {
    synchronized(this) {
      // Bit 128 alone is enough, because every group mask in executeBindings (192, 194, 196, 200,
      // 208, 224) includes it, so all sources are read again.
      this.dirtyFlags = 128L;
    }

    this.includedBinding.invalidateAll();
    this.requestRebind();
  }

  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.includedBinding.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Field ids match the updateLiveDataRegistration calls in executeBindings: 1 currentShow, 2
   * currentLive, 3 nextSchedule, 4 nextShow, 5 currentSchedule; id 0 is the listen button.
   */
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch(localFieldId) {
    case 0:
      return this.onChangeIncludedBinding((ListenButtonBinding)object, fieldId);
    case 1:
      return this.onChangeViewModelCurrentShow((LiveData)object, fieldId);
    case 2:
      return this.onChangeViewModelCurrentLive((LiveData)object, fieldId);
    case 3:
      return this.onChangeViewModelNextSchedule((LiveData)object, fieldId);
    case 4:
      return this.onChangeViewModelNextShow((LiveData)object, fieldId);
    case 5:
      return this.onChangeViewModelCurrentSchedule((LiveData)object, fieldId);
    default:
      return false;
    }
  }

  /**
   * Each of these handlers reacts only to fieldId 0 and sets its own bit; any other fieldId
   * returns false, so no rebind is requested.
   */
  private boolean onChangeIncludedBinding(ListenButtonBinding includedBinding, int fieldId) {
    switch(fieldId) {
    case 0:
      synchronized(this) {
        this.dirtyFlags |= 1L;

        return true;
      }
    default:
      return false;
    }
  }

  private boolean onChangeViewModelCurrentShow(LiveData viewModelCurrentShow, int fieldId) {
    switch(fieldId) {
    case 0:
      synchronized(this) {
        this.dirtyFlags |= 2L;

        return true;
      }
    default:
      return false;
    }
  }

  private boolean onChangeViewModelCurrentLive(LiveData ViewModelCurrentLive, int fieldId) {
    switch(fieldId) {
    case 0:
      synchronized(this) {
        this.dirtyFlags |= 4L;

        return true;
      }
    default:
      return false;
    }
  }

  private boolean onChangeViewModelNextSchedule(LiveData ViewModelNextSchedule, int fieldId) {
    switch(fieldId) {
    case 0:
      synchronized(this) {
        this.dirtyFlags |= 8L;

        return true;
      }
    default:
      return false;
    }
  }

  private boolean onChangeViewModelNextShow(LiveData ViewModelNextShow, int fieldId) {
    switch(fieldId) {
    case 0:
      synchronized(this) {
        this.dirtyFlags |= 16L;

        return true;
      }
    default:
      return false;
    }
  }

  private boolean onChangeViewModelCurrentSchedule(LiveData ViewModelCurrentSchedule, int fieldId) {
    switch(fieldId) {
    case 0:
      synchronized(this) {
        this.dirtyFlags |= 32L;

        return true;
      }
    default:
      return false;
    }
  }

  public final void setViewModel(ShowViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 64 is in every group mask, so the next pass reads all five LiveData from the new model
      // and moves each registration over to them.
      this.dirtyFlags |= 64L;
    }

    this.notifyPropertyChanged(51);
    super.requestRebind();
  }

  // Click on the container: hands the current live item to the view model's listener.
  @Override
  public final void handleClick(int sourceId) {
    BaseViewModel viewModel = this.mViewModel;
    // Nothing happens when the view model, the live item or the listener is null.
    if (viewModel != null) {
      Logger.log(viewModel, "onWatch()");
      // The item comes from the LiveRepo singleton, not from the view model's currentLive, so the
      // click uses whatever that repository holds at click time.
      LiveItem item = (LiveItem) LiveRepo.INSTANCE.getLiveItem().getValue();
      if (item != null) {
        ShowViewModel.Listener listener = (ShowViewModel.Listener) viewModel.listener;
        if (listener != null) {
          listener.onWatch(item);
        }
      }
    }
  }

  public final void executeBindings() {
    long flags;
    // Taking the bits and clearing them under the lock means a change that arrives while views are
    // being written sets fresh bits, which a later pass picks up.
    synchronized(this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    ShowViewModel viewModel = this.mViewModel;
    boolean hasCurrentSchedule = false;
    boolean hasCurrentShow;
    ShowItem currentShowItem;
    ScheduleItem nextScheduleItem;
    boolean hasNextSchedule;
    LinearListViewModel linearList;
    ShowItem nextShowItem;
    boolean hasNextShow;
    ScheduleItem currentScheduleItem;
    int liveVisibility;
    int nextScheduleVisibility;
    // 254 is every source bit except 1. A change only in the listen button skips to the defaults
    // and just runs that binding.
    if ((flags & 254L) != 0L) {
      // 194 is 128 | 64 | 2: a full invalidation, a new view model or a currentShow change.
      long currentShowDirty = flags & 194L;
      if (currentShowDirty != 0L) {
        LiveData<ShowItem> currentShow;
        if (viewModel != null) {
          currentShow = viewModel.currentShow;
        } else {
          currentShow = null;
        }

        // Re-registering field 1 moves the observer to the LiveData the model now holds; with a
        // null model nothing is observed for it.
        this.updateLiveDataRegistration(1, currentShow);
        if (currentShow != null) {
          currentShowItem = currentShow.getValue();
        } else {
          currentShowItem = null;
        }
        hasCurrentShow = currentShowItem != null;
        if (currentShowDirty != 0L) {
          if (hasCurrentShow) {
            // 2048 later lets the logo URL be read; 1024 records that the show is absent.
            flags |= 2048L;
          } else {
            flags |= 1024L;
          }
        }
      } else {
        hasCurrentShow = false;
        currentShowItem = null;
      }

      long currentLiveDirty = flags & 196L;
      // 8 is View.GONE, so the time row stays hidden unless a next schedule item exists.
      nextScheduleVisibility = 8;
      if (currentLiveDirty != 0L) {
        LiveData<LiveItem> currentLive;
        if (viewModel != null) {
          currentLive = viewModel.currentLive;
        } else {
          currentLive = null;
        }

        this.updateLiveDataRegistration(2, currentLive);
        LiveItem liveItem;
        if (currentLive != null) {
          liveItem = currentLive.getValue();
        } else {
          liveItem = null;
        }
        // safeUnbox turns a null live flag, or a missing item, into false.
        boolean isLive = safeUnbox(liveItem != null ? liveItem.getLive() : null);
        if (currentLiveDirty != 0L) {
          flags |= isLive ? 131072L : 65536L;
        }
        // Example: getLive() true gives 0 (View.VISIBLE); false or a missing item gives 8
        // (View.GONE).
        liveVisibility = isLive ? 0 : 8;
      } else {
        liveVisibility = 0;
      }

      long nextScheduleDirty = flags & 200L;
      if (nextScheduleDirty != 0L) {
        LiveData<ScheduleItem> nextSchedule;
        if (viewModel != null) {
          nextSchedule = viewModel.nextSchedule;
        } else {
          nextSchedule = null;
        }

        this.updateLiveDataRegistration(3, nextSchedule);
        if (nextSchedule != null) {
          nextScheduleItem = nextSchedule.getValue();
        } else {
          nextScheduleItem = null;
        }
        hasNextSchedule = nextScheduleItem != null;
        if (nextScheduleDirty != 0L) {
          if (hasNextSchedule) {
            // 32768 later lets the next schedule time be read.
            flags = flags | 512L | 32768L;
          } else {
            flags = flags | 256L | 16384L;
          }
        }
        if (hasNextSchedule) {
          nextScheduleVisibility = 0;
        }
      } else {
        hasNextSchedule = false;
        // This value is not applied, because the row's visibility is written only when
        // nextScheduleDirty is set.
        nextScheduleVisibility = 0;
        nextScheduleItem = null;
      }

      // 192 is 128 | 64. linearList is a plain field, not LiveData, so it is re-read only on a
      // full invalidation or a new view model.
      linearList = (flags & 192L) != 0L && viewModel != null ? viewModel.linearList : null;

      long nextShowDirty = flags & 208L;
      if (nextShowDirty != 0L) {
        LiveData<ShowItem> nextShow;
        if (viewModel != null) {
          nextShow = viewModel.nextShow;
        } else {
          nextShow = null;
        }

        this.updateLiveDataRegistration(4, nextShow);
        if (nextShow != null) {
          nextShowItem = nextShow.getValue();
        } else {
          nextShowItem = null;
        }
        hasNextShow = nextShowItem != null;
        if (nextShowDirty != 0L) {
          if (hasNextShow) {
            flags |= 8192L;
          } else {
            flags |= 4096L;
          }
        }
      } else {
        hasNextShow = false;
        nextShowItem = null;
      }

      long currentScheduleDirty = flags & 224L;
      if (currentScheduleDirty != 0L) {
        LiveData<ScheduleItem> currentSchedule;
        if (viewModel != null) {
          currentSchedule = viewModel.currentSchedule;
        } else {
          currentSchedule = null;
        }

        this.updateLiveDataRegistration(5, currentSchedule);
        if (currentSchedule != null) {
          currentScheduleItem = currentSchedule.getValue();
        } else {
          currentScheduleItem = null;
        }
        // hasCurrentSchedule starts as false at its declaration, so it stays false on every path
        // that skips this block.
        if (currentScheduleItem != null) {
          hasCurrentSchedule = true;
        }
        if (currentScheduleDirty != 0L) {
          if (hasCurrentSchedule) {
            flags |= 524288L;
          } else {
            flags |= 262144L;
          }
        }
      } else {
        currentScheduleItem = null;
      }
    } else {
      // Reached when only the listen button changed: every value stays at its default and no view
      // below is written.
      liveVisibility = 0;
      nextScheduleVisibility = 0;
      hasNextSchedule = false;
      hasNextShow = false;
      hasCurrentShow = false;
      currentScheduleItem = null;
      linearList = null;
      currentShowItem = null;
      nextScheduleItem = null;
      nextShowItem = null;
    }

    // Each text is taken only when its presence bit was set in this pass; otherwise it starts as
    // null.
    String currentScheduleTime = (flags & 524288L) != 0L && currentScheduleItem != null ? currentScheduleItem.getTime() : null;
    String nextScheduleTime = (flags & 32768L) != 0L && nextScheduleItem != null ? nextScheduleItem.getTime() : null;
    String nextShowTitle = (flags & 8192L) != 0L && nextShowItem != null ? nextShowItem.getTitle() : null;
    String logoUrl = (flags & 2048L) != 0L && currentShowItem != null ? currentShowItem.getLogoUrl() : null;
    long currentShowDirty = flags & 194L;
    // The logo URL is null whenever the current show is missing, so a dirty pass with no show
    // loads null into the logo.
    if (currentShowDirty == 0L || !hasCurrentShow) {
      logoUrl = null;
    }

    long nextShowDirty = 208L & flags;
    // Example: if nextShow is dirty and has no item, the text becomes "" and the view is cleared;
    // if it is not dirty, the text is null but the view is not written.
    if (nextShowDirty != 0L) {
      if (!hasNextShow) {
        nextShowTitle = "";
      }
    } else {
      nextShowTitle = null;
    }

    long nextScheduleDirty = flags & 200L;
    if (nextScheduleDirty != 0L) {
      if (!hasNextSchedule) {
        nextScheduleTime = "";
      }
    } else {
      nextScheduleTime = null;
    }

    long currentScheduleDirty = flags & 224L;
    // With a current schedule the title shows its time; dirty with no item gives ""; not dirty
    // gives null, and the title is not written.
    String currentScheduleText = currentScheduleDirty != 0L ? (!hasCurrentSchedule ? "" : currentScheduleTime) : null;

    if ((flags & 128L) != 0L) {
      // The click listener is attached only on a full invalidation, which the constructor triggers
      // once.
      this.container.setOnClickListener(this.clickListener);
    }

    if ((flags & 196L) != 0L) {
      // The container's visibility follows the live flag whenever currentLive, the view model or a
      // full invalidation is flagged.
      this.container.setVisibility(liveVisibility);
    }

    if (currentShowDirty != 0L) {
      ContextUtils.loadImage(this.logoView, logoUrl);
    }

    if (nextScheduleDirty != 0L) {
      // The row's visibility and showTimeView both follow the next schedule. Example: a present
      // item shows the row with its time, while an absent one hides the row and sets "".
      this.liveContainer.setVisibility(nextScheduleVisibility);
      BindingAdapters.setText(this.showTimeView, nextScheduleTime);
    }

    if (nextShowDirty != 0L) {
      // scheduleTimeView shows the next show's title and is updated when bit 16, 64 or 128 is set.
      BindingAdapters.setText(this.scheduleTimeView, nextShowTitle);
    }

    if ((flags & 192L) != 0L) {
      // The listen button gets the view model's linearList, or null when there is no view model.
      this.includedBinding.setViewModel(linearList);
    }

    if (currentScheduleDirty != 0L) {
      BindingAdapters.setText(this.titleView, currentScheduleText);
    }

    // Runs last, so the listen button binds the list model set just above in the same pass.
    executeBindingsOn(this.includedBinding);

  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 51 is the only one accepted; any other id returns false.
        if (variableId == 51) {
            setViewModel((ShowViewModel) variable);
            return true;
        }
        return false;
    }
}
