/*
 * Binds a player row layout to an EpisodeViewModel. The view model's subtitle, imageUrl, time and
 * title fields, and the progress and downloaded LiveData of its download model, each own one dirty
 * bit (slots 0 to 5 map to 0x1 to 0x20). The view model owns 0x40 and 0x80 marks a full pass.
 * setViewModel and observed changes set bits and request a rebind; executeBindings clears them
 * under the lock and updates only views whose inputs changed. Four click listeners route taps back
 * through onClick to play/pause, more, options and download actions.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.w_2;

import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;
import com.renvolia.framework.mvvvm.view.AimTextView;

import app.player.DownloadPlaybackViewModel;
import app.queue.EpisodeDownloadViewModel;
import app.queue.EpisodeViewModel;
import adapters.BindingAdapters;
import callback.OnClickListener;
import logging.Logger;
import utils.DrawableUtils;
import utils.ContextUtils;

public final class PlayerControlsBinding10 extends PlayerControlsBinding9 implements OnClickListener.ClickHandler {
    // Bit set of the bindings that still have to be re-evaluated.
    public long mDirtyFlags = -1L;
    /**
     * The root view at slot 0 and the progress panel at slot 9 are kept here because the
     * superclass constructor does not take them.
     */
    public final RelativeLayout rootLayout;
    public final AIMHorizontalProgressPanel progressPanel;
    /**
     * Each listener forwards a tap to onClick with the id it was built with: 1 root, 2 more, 3
     * skip, 4 download.
     */
    public final OnClickListener rootClickListener;
    public final OnClickListener skipClickListener;
    public final OnClickListener moreClickListener;
    public final OnClickListener downloadClickListener;

    public PlayerControlsBinding10(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 10 views indexed by binding slot; with no id map, each slot is a
        // tagged view in the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, null));
    }

    private PlayerControlsBinding10(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the PlayerControlsBinding9 constructor's parameter types and
        // order, or construction throws ClassCastException.
        super(bindingComponent, root, (ImageButton) bindings[4], (ImageButton) bindings[3], (ImageView) bindings[2], (FrameLayout) bindings[8], (FrameLayout) bindings[1], (AimTextView) bindings[6], (AimTextView) bindings[7], (AimTextView) bindings[5]);
        // Clearing these tags removes the layout's binding markers so the views' tags are free for
        // other use.
        this.rewindButton.setTag(null);
        this.forwardButton.setTag(null);
        this.artwork.setTag(null);
        this.progressContainer.setTag(null);
        this.controlsContainer.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressPanel = (AIMHorizontalProgressPanel) bindings[9];
        this.progressPanel.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        // Tagging the root lets DataBindingUtil.getBinding find this binding from the view.
        root.setTag(R.id.dataBinding, this);
        this.rootClickListener = new OnClickListener(this, 1);
        this.skipClickListener = new OnClickListener(this, 3);
        this.moreClickListener = new OnClickListener(this, 2);
        this.downloadClickListener = new OnClickListener(this, 4);
        // The constructor ends with a full invalidation, so the first pass wires listeners and
        // reads every value.
        invalidateAll();
    }

    /**
     * Sets bit 0x40, which every value guard in executeBindings includes, so a new view model, or
     * null, re-registers and re-reads all six observables. The 51 passed on matches the id
     * setVariable accepts.
     */
    @Override
    public final void setViewModel(EpisodeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    /**
     * Each case re-reads the viewModel field and does nothing when it is null, so taps before
     * setViewModel are dropped. Id 3 logs before looking up the options listener; no call is made
     * when that listener or the download model is null.
     */
    @Override
    public final void onClick(int sourceId) {
        boolean viewModelJavaLangObjectNull;
        switch (sourceId) {
            case 1:
                EpisodeViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.togglePlayPause();
                    return;
                }
                return;
            case 2:
                viewModel = this.viewModel;
                viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.onMore();
                    return;
                }
                return;
            case 3:
                viewModel = this.viewModel;
                viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    Logger.log(viewModel, "onOptions()");
                    EpisodeViewModel.OptionsListener optionsListener = viewModel.getOptionsListener();
                    if (optionsListener != null) {
                        optionsListener.onOptions(viewModel.getOptions());
                    }
                    return;
                }
                return;
            case 4:
                viewModel = this.viewModel;
                viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    DownloadPlaybackViewModel download = viewModel.downloadViewModel;
                    if (download != null) {
                        download.toggleDownload();
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes arriving while views are written set fresh
        // bits and trigger another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once so the whole pass works against one view model.
        EpisodeViewModel viewModel = this.viewModel;
        String episodeViewModelTitleGetD = null;
        Drawable downloadDrawable;
        String episodeViewModelImageUrlGetD;
        String episodeViewModelTimeGetD;
        int progressGetDInt;
        int progressContainerVisibility;
        String episodeViewModelSubtitleGetD;
        // 0xff is every bit. When none is set the values default to null or 0, and no view is
        // touched, because each write below repeats its own mask.
        if ((dirtyFlags & 0xffL) != 0L) {
            // Each guard is the value's own bit plus 0xc0; for example, 0xc1 recomputes the
            // subtitle when slot 0 changed, the view model was replaced, or all was invalidated.
            if ((dirtyFlags & 0xc1L) != 0L) {
                w_2<String> subtitle;
                if (viewModel != null) {
                    subtitle = viewModel.subtitle;
                } else {
                    subtitle = null;
                }
                // updateLiveDataRegistration moves the slot 0 observer to the current subtitle
                // source, or removes it when null, so later changes reach onFieldChange case 0.
                updateLiveDataRegistration(0, subtitle);
                if (subtitle != null) {
                    episodeViewModelSubtitleGetD = subtitle.getValue();
                } else {
                    episodeViewModelSubtitleGetD = null;
                }
            } else {
                episodeViewModelSubtitleGetD = null;
            }
            // The download model is fetched when either of its bits (0x2, 0x4) or a view-model bit
            // is set. A null download model leaves progress at 0 and downloaded false.
            if ((dirtyFlags & 0xc6L) != 0L) {
                EpisodeDownloadViewModel downloadViewModel;
                if (viewModel != null) {
                    downloadViewModel = viewModel.downloadViewModel;
                } else {
                    downloadViewModel = null;
                }
                long progressDirty = dirtyFlags & 0xc2L;
                if (progressDirty != 0L) {
                    androidx.lifecycle.MutableLiveData<Integer> progress;
                    if (downloadViewModel != null) {
                        progress = downloadViewModel.getProgress();
                    } else {
                        progress = null;
                    }
                    updateLiveDataRegistration(1, progress);
                    // safeUnbox maps null to 0. Example: progress 37 makes hasProgress true, so
                    // the container gets 0 (View.VISIBLE) and the panel gets 37; progress 0 or
                    // null gives 8 (View.GONE).
                    progressGetDInt = ViewDataBinding.safeUnbox(progress != null ? progress.getValue() : null);
                    boolean hasProgress = progressGetDInt > 0;
                    if (progressDirty != 0L) {
                        dirtyFlags |= hasProgress ? 2048L : 1024L;
                    }
                    progressContainerVisibility = hasProgress ? 0 : 8;
                } else {
                    progressContainerVisibility = 0;
                    progressGetDInt = 0;
                }
                long downloadedDirty = dirtyFlags & 0xc4L;
                if (downloadedDirty != 0L) {
                    androidx.lifecycle.MutableLiveData<Boolean> downloaded;
                    if (downloadViewModel != null) {
                        downloaded = downloadViewModel.getDownloaded();
                    } else {
                        downloaded = null;
                    }
                    updateLiveDataRegistration(2, downloaded);
                    // A null Boolean counts as false, which selects ic_download_inactive.
                    boolean isDownloaded = ViewDataBinding.safeUnbox(downloaded != null ? downloaded.getValue() : null);
                    if (downloadedDirty != 0L) {
                        dirtyFlags |= isDownloaded ? 512L : 256L;
                    }
                    Context context;
                    int drawableId;
                    if (isDownloaded) {
                        // The drawable is resolved from rewindButton's context; that same button
                        // receives the drawable and the download listener below.
                        context = this.rewindButton.getContext();
                        drawableId = R.drawable.ic_download_active;
                    } else {
                        context = this.rewindButton.getContext();
                        drawableId = R.drawable.ic_download_inactive;
                    }
                    downloadDrawable = DrawableUtils.getDrawable(context, drawableId);
                } else {
                    downloadDrawable = null;
                }
            } else {
                downloadDrawable = null;
                progressContainerVisibility = 0;
                progressGetDInt = 0;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                w_2<String> imageUrl;
                if (viewModel != null) {
                    imageUrl = viewModel.imageUrl;
                } else {
                    imageUrl = null;
                }
                updateLiveDataRegistration(3, imageUrl);
                if (imageUrl != null) {
                    episodeViewModelImageUrlGetD = imageUrl.getValue();
                } else {
                    episodeViewModelImageUrlGetD = null;
                }
            } else {
                episodeViewModelImageUrlGetD = null;
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                w_2<String> time;
                if (viewModel != null) {
                    time = viewModel.time;
                } else {
                    time = null;
                }
                updateLiveDataRegistration(4, time);
                if (time != null) {
                    episodeViewModelTimeGetD = time.getValue();
                } else {
                    episodeViewModelTimeGetD = null;
                }
            } else {
                episodeViewModelTimeGetD = null;
            }
            if ((dirtyFlags & 0xe0L) != 0L) {
                w_2<String> title;
                if (viewModel != null) {
                    title = viewModel.title;
                } else {
                    title = null;
                }
                updateLiveDataRegistration(5, title);
                // The title local starts as null at its declaration, so it needs no else branch
                // here.
                if (title != null) {
                    episodeViewModelTitleGetD = title.getValue();
                }
            }
        } else {
            episodeViewModelTitleGetD = null;
            episodeViewModelSubtitleGetD = null;
            downloadDrawable = null;
            episodeViewModelImageUrlGetD = null;
            episodeViewModelTimeGetD = null;
            progressGetDInt = 0;
            progressContainerVisibility = 0;
        }

        if ((dirtyFlags & 0xc4L) != 0L) {
            this.rewindButton.setImageDrawable(downloadDrawable);
        }
        // Listeners are attached only on a full pass; they are final objects, so replacing the
        // view model needs no rewiring.
        if ((dirtyFlags & 0x80L) != 0L) {
            this.rewindButton.setOnClickListener(this.downloadClickListener);
            this.forwardButton.setOnClickListener(this.skipClickListener);
            this.controlsContainer.setOnClickListener(this.moreClickListener);
            this.rootLayout.setOnClickListener(this.rootClickListener);
        }
        // Each write uses the same mask as the value it shows, so a view changes only when its
        // value was recomputed in this pass.
        if ((dirtyFlags & 0xc8L) != 0L) {
            ContextUtils.loadImage(this.artwork, episodeViewModelImageUrlGetD);
        }
        // Visibility and panel progress share the progress mask, so both always reflect the same
        // reading.
        if ((dirtyFlags & 0xc2L) != 0L) {
            this.progressContainer.setVisibility(progressContainerVisibility);
            DrawableUtils.setProgress(this.progressPanel, progressGetDInt);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            BindingAdapters.setText(this.titleText, episodeViewModelTitleGetD);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            BindingAdapters.setText(this.subtitleText, episodeViewModelSubtitleGetD);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            BindingAdapters.setText(this.timeText, episodeViewModelTimeGetD);
        }
    }

    /**
     * Returns true from any invalidation or observed change until executeBindings resets the
     * flags.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Overwrites the flags with only the full-pass bit 0x80, which every guard in executeBindings
     * contains, then schedules a rebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }

    /**
     * When fieldId is 0, meaning the whole value changed, slot n sets bit 1<<n, so slot 4 (time)
     * gives 0x10. Returning true makes the base class schedule a rebind; other field ids and slots
     * return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean dirty = false;
        switch (localFieldId) {
            case 0: {
                w_2 subtitle = (w_2) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                        dirty = true;
                    }
                }
                return dirty;
            }
            case 1: {
                androidx.lifecycle.MutableLiveData progress = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                        dirty = true;
                    }
                }
                return dirty;
            }
            case 2: {
                androidx.lifecycle.MutableLiveData downloaded = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                        dirty = true;
                    }
                }
                return dirty;
            }
            case 3: {
                w_2 imageUrl = (w_2) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8L;
                        dirty = true;
                    }
                }
                return dirty;
            }
            case 4: {
                w_2 time = (w_2) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x10L;
                        dirty = true;
                    }
                }
                return dirty;
            }
            case 5: {
                w_2 title = (w_2) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x20L;
                        dirty = true;
                    }
                }
                return dirty;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 51 is accepted, cast to EpisodeViewModel, so a value of another type throws
        // ClassCastException. Every other id returns false.
        if (variableId == 51) {
            setViewModel((EpisodeViewModel) variable);
            return true;
        }
        return false;
    }
}
