/*
 * Binds a filter and sort panel to a FilterSortViewModel. Six text buttons are coloured from
 * boolean LiveData, and taps on them or on the close row update the model's filterSortInfo and
 * notify its navigator. LiveData changes, a new model and full refreshes only set bits in
 * dirtyFlags through onFieldChange, setViewModel and invalidateAll. executeBindings later takes
 * and clears those bits and recolours only the marked buttons. Bits 0x1 to 0x20 are the six
 * selection LiveData, 0x40 a new model and 0x80 a full rebind. Taps never touch dirtyFlags, so
 * colours change only when the model's LiveData report a change.
 */
package app.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.w_2
import com.nornevan.c98fm.R
import com.renvolia.framework.mvvvm.view.AimTextView
import listeners.ClickListener
import listeners.ClickListener.ClickHandler
import podcast.detail.FilterSortViewModel

/**
 * ContentBaseBinding receives only the root and the component, so this class looks up its own
 * views with mapBindings inside init.
 */
class FilterSortBinding2(bindingComponent: DataBindingComponent?,
                              root: View) : ContentBaseBinding(root, bindingComponent), ClickHandler {

    val closeListener: ClickListener
    val downloadedListener: ClickListener
    /**
     * Pending-change bits, accessed only inside synchronized(this); the starting -1 is replaced by
     * 0x80 when init calls invalidateAll.
     */
    var dirtyFlags : Long = -1
    val notDownloadedListener: ClickListener
    val playedListener: ClickListener
    val sortNewOldListener: ClickListener
    val sortOldNewListener: ClickListener
    val sortPopularListener: ClickListener
    /**
     * Row at index 7 whose tap only asks the navigator to close; no LiveData colours it.
     */
    val closeContainer: LinearLayout
    val playedButton: AimTextView
    val downloadedButton: AimTextView
    val notDownloadedButton: AimTextView
    val sortNewOldButton: AimTextView
    val sortOldNewButton: AimTextView
    val sortPopularButton: AimTextView

    /**
     * Needs eight mapped views: index 0 the root layout, 1 to 6 the buttons, 7 the close row. The
     * root layout is untagged but not kept as a field.
     */
    init {
        val bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null)
        (bindings[0] as LinearLayout).tag = null
        closeContainer = bindings[7] as LinearLayout
        closeContainer.tag = null
        playedButton = bindings[1] as AimTextView
        playedButton.tag = null
        downloadedButton = bindings[2] as AimTextView
        downloadedButton.tag = null
        notDownloadedButton = bindings[3] as AimTextView
        notDownloadedButton.tag = null
        sortNewOldButton = bindings[4] as AimTextView
        sortNewOldButton.tag = null
        sortOldNewButton = bindings[5] as AimTextView
        sortOldNewButton.tag = null
        sortPopularButton = bindings[6] as AimTextView
        sortPopularButton.tag = null
        // Registers this binding on the root view under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this)
        // Click ids are 1 played, 2 downloaded, 3 not downloaded, 4 sort new to old, 5 sort old to
        // new, 6 popular and 7 close; handleClick switches on them. The listeners must exist
        // before invalidateAll, because the 0x80 pass attaches them.
        closeListener = ClickListener(this, 7)
        sortOldNewListener = ClickListener(this, 5)
        notDownloadedListener = ClickListener(this, 3)
        playedListener = ClickListener(this, 1)
        sortPopularListener = ClickListener(this, 6)
        sortNewOldListener = ClickListener(this, 4)
        downloadedListener = ClickListener(this, 2)
        invalidateAll()
    }
    /**
     * Stays true from construction until the first executeBindings clears the 0x80 bit.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Replaces the flags with 0x80, which every mask in executeBindings contains, so one pass
     * recolours all buttons and attaches all listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x80L
        }
        requestRebind()
    }

    // Marks the matching dirty bit when an observed LiveData changes
    override fun onFieldChange(localFieldId: Int, field: Any?, fieldId: Int): Boolean {
        // localFieldId is the index that executeBindings passes to updateLiveDataRegistration: 0
        // sortOldNew, 1 downloaded, 2 sortPopular, 3 played, 4 sortNewOld, 5 notDownloaded. This
        // order differs from the click ids, and any other index returns false.
        when (localFieldId) {
            0 -> return onChangeViewModelSortOldNewSelected(field as w_2<Boolean?>, fieldId)
            1 -> return onChangeViewModelDownloadedSelected(field as w_2<Boolean?>, fieldId)
            2 -> return onChangeViewModelSortPopularSelected(field as w_2<Boolean?>, fieldId)
            3 -> return onChangeViewModelPlayedSelected(field as w_2<Boolean?>, fieldId)
            4 -> return onChangeViewModelSortNewOldSelected(field as w_2<Boolean?>, fieldId)
            5 -> return onChangeViewModelNotDownloadedSelected(field as w_2<Boolean?>, fieldId)
        }
        return false
    }

    private fun onChangeViewModelSortOldNewSelected(viewModelSortOldNewSelected: w_2<Boolean?>, fieldId: Int): Boolean {
        // Only fieldId 0 marks the field and returns true; other ids leave dirtyFlags unchanged.
        // The five handlers below follow the same rule with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = (dirtyFlags) or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelDownloadedSelected(viewModelDownloadedSelected: w_2<Boolean?>, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = (dirtyFlags) or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelSortPopularSelected(viewModelSortPopularSelected: w_2<Boolean?>, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = (dirtyFlags) or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelPlayedSelected(viewModelPlayedSelected: w_2<Boolean?>, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = (dirtyFlags) or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelSortNewOldSelected(viewModelSortNewOldSelected: w_2<Boolean?>, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = (dirtyFlags) or 0x10L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelNotDownloadedSelected(viewModelNotDownloadedSelected: w_2<Boolean?>, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = (dirtyFlags) or 0x20L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x40 is in every field mask, so the next pass reads all six LiveData from the new model
     * and moves each registration to it; 51 is the same id that setVariable accepts.
     */
    override fun setViewModel(viewModel: FilterSortViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = (dirtyFlags) or 0x40L
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    /**
     * With a null viewModel every id does nothing, and an id outside 1 to 7 matches no branch.
     */
    override fun handleClick(id: Int) {
        when(id) {
            // The three filters exclude one another: the tapped one flips and the other two are
            // cleared before onFilterChanged is called.
            1 -> {
               val vm : FilterSortViewModel? = viewModel
                vm?.let {
                    it.filterSortInfo.filterPlayed = !it.filterSortInfo.filterPlayed
                    it.filterSortInfo.filterDownloaded = false
                    it.filterSortInfo.filterNotDownloaded = false
                    it.navigator?.onFilterChanged()
                }
            }
            // Example: with played true, a tap here gives played false, downloaded true and not
            // downloaded false; a second tap here leaves all three false.
            2 -> {
                val vm : FilterSortViewModel? = viewModel
                vm?.let {
                    it.filterSortInfo.filterPlayed = false
                    it.filterSortInfo.filterDownloaded = !it.filterSortInfo.filterDownloaded
                    it.filterSortInfo.filterNotDownloaded = false
                    it.navigator?.onFilterChanged()
                }
            }
            3 -> {
                val vm : FilterSortViewModel? = viewModel
                vm?.let {
                    it.filterSortInfo.filterPlayed = false
                    it.filterSortInfo.filterDownloaded = false
                    it.filterSortInfo.filterNotDownloaded = !it.filterSortInfo.filterNotDownloaded
                    it.navigator?.onFilterChanged()
                }
            }
            // The three sort orders act as one choice: the tapped order is set true and the other
            // two false. Tapping the active order again keeps it selected and still calls
            // onFilterChanged.
            4 -> {
                val vm : FilterSortViewModel? = viewModel
                vm?.let {
                    it.filterSortInfo.sortNewOld = true
                    it.filterSortInfo.sortOldNew = false
                    it.filterSortInfo.sortPopular = false
                    it.navigator?.onFilterChanged()
                }
            }
            5 -> {
                val vm : FilterSortViewModel? = viewModel
                vm?.let {
                    it.filterSortInfo.sortNewOld = false
                    it.filterSortInfo.sortOldNew = true
                    it.filterSortInfo.sortPopular = false
                    it.navigator?.onFilterChanged()
                }
            }
            6 -> {
                val vm : FilterSortViewModel? = viewModel
                vm?.let {
                    it.filterSortInfo.sortNewOld = false
                    it.filterSortInfo.sortOldNew = false
                    it.filterSortInfo.sortPopular = true
                    it.navigator?.onFilterChanged()
                }
            }
            // Close only calls navigator.close(); filterSortInfo is not changed, and a null
            // navigator makes the tap do nothing.
            7 -> {
                val vm : FilterSortViewModel? = viewModel
                vm?.let {
                    val listener : FilterSortViewModel.FilterSortNavigator? = it.navigator
                    listener?.close()
                }
            }
        }
    }

    /**
     * Example: a new model whose only true LiveData is played leaves 0x40 set. Every mask matches,
     * all six LiveData are registered and read, playedButton turns shuffle_coral and the other
     * five shuffle_white. The listeners are not reattached, because 0x80 is clear.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        var color : Int = 0
        var playedSelectedAndroidxLifecycleWLiveData: androidx.lifecycle.w_2<Boolean?>? = null
        var color1 : Int = 0
        var color2 : Int = 0
        var color3 : Int = 0
        var sortNewOldSelectedAndroidxLifecycleWLiveData: androidx.lifecycle.w_2<Boolean?>? = null
        var downloadedSelectedAndroidxLifecycleWLiveData: androidx.lifecycle.w_2<Boolean?>? = null
        var sortOldNewSelectedAndroidxLifecycleWLiveData: androidx.lifecycle.w_2<Boolean?>? = null
        var sortPopularSelectedAndroidxLifecycleWLiveData: androidx.lifecycle.w_2<Boolean?>? = null
        var viewModelDownloadedSelected: Boolean
        var viewModelPlayedSelected: Boolean
        var color4 : Int = 0
        var color5 : Int = 0
        var viewModelSortPopularSelected: Boolean = false
        var notDownloadedSelected1: Boolean = false
        var sortOldNewSelected: Boolean = false
        var viewModelSortNewOldSelected: Boolean = false
        // Copying and clearing under the lock means a change that arrives while buttons are being
        // coloured marks the cleared field again and leads to another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val viewModel = this.viewModel

        // Mask 255 covers bits 0x1 to 0x80; with none of them set nothing is read here, and no
        // setter below matches either.
        if ((dirtyFlags and 255L) != 0L) {
            // Mask 193 is 0x80, 0x40 and 0x1 (sortOldNew); the later blocks pair 194 with
            // downloaded, 196 with sortPopular, 200 with played, 208 with sortNewOld and 224 with
            // notDownloaded.
            if ((dirtyFlags and 193L) != 0L) {
                sortOldNewSelectedAndroidxLifecycleWLiveData = viewModel?.sortOldNewSelected
                updateLiveDataRegistration(0, sortOldNewSelectedAndroidxLifecycleWLiveData)
                // safeUnbox gives false for a null value, so a missing model or an unset selection
                // leaves the button shuffle_white.
                sortOldNewSelected = ViewDataBinding.safeUnbox(sortOldNewSelectedAndroidxLifecycleWLiveData?.value)
                if ((dirtyFlags and 193L) != 0L) {
                    dirtyFlags = if (sortOldNewSelected) {
                        dirtyFlags or 524288L
                    } else {
                        dirtyFlags or 262144L
                    }
                }
                color4 = if (sortOldNewSelected) {
                    ViewDataBinding.getColorFromResource(sortOldNewButton, R.color.shuffle_coral)
                } else {
                    ViewDataBinding.getColorFromResource(sortOldNewButton, R.color.shuffle_white)
                }
            }
            if ((dirtyFlags and 194L) != 0L) {
                downloadedSelectedAndroidxLifecycleWLiveData = viewModel?.downloadedSelected
                updateLiveDataRegistration(1, downloadedSelectedAndroidxLifecycleWLiveData)
                viewModelDownloadedSelected = ViewDataBinding.safeUnbox(downloadedSelectedAndroidxLifecycleWLiveData?.value)
                if ((dirtyFlags and 194L) != 0L) {
                    dirtyFlags = if (viewModelDownloadedSelected) {
                        dirtyFlags or 2048L
                    } else {
                        dirtyFlags or 1024L
                    }
                }
                color3 = if (viewModelDownloadedSelected) {
                    ViewDataBinding.getColorFromResource(downloadedButton, R.color.shuffle_coral)
                } else {
                    ViewDataBinding.getColorFromResource(downloadedButton, R.color.shuffle_white)
                }
            }
            if ((dirtyFlags and 196L) != 0L) {
                sortPopularSelectedAndroidxLifecycleWLiveData = viewModel?.sortPopularSelected
                updateLiveDataRegistration(2, sortPopularSelectedAndroidxLifecycleWLiveData)
                viewModelSortPopularSelected = ViewDataBinding.safeUnbox(sortPopularSelectedAndroidxLifecycleWLiveData?.value)
                if ((dirtyFlags and 196L) != 0L) {
                    dirtyFlags = if (viewModelSortPopularSelected) {
                        dirtyFlags or 32768L
                    } else {
                        dirtyFlags or 16384L
                    }
                }
                color2 = if (viewModelSortPopularSelected) {
                    ViewDataBinding.getColorFromResource(sortPopularButton, R.color.shuffle_coral)
                } else {
                    ViewDataBinding.getColorFromResource(sortPopularButton, R.color.shuffle_white)
                }
            }
            if ((dirtyFlags and 200L) != 0L) {
                // Registering index 3 routes later changes to played through onFieldChange, which
                // sets 0x8, so the next pass enters only this block and the playedButton setter.
                playedSelectedAndroidxLifecycleWLiveData = viewModel?.playedSelected
                updateLiveDataRegistration(3, playedSelectedAndroidxLifecycleWLiveData)
                viewModelPlayedSelected = ViewDataBinding.safeUnbox(playedSelectedAndroidxLifecycleWLiveData?.value)
                if ((dirtyFlags and 200L) != 0L) {
                    dirtyFlags = if (viewModelPlayedSelected) {
                        dirtyFlags or 512L
                    } else {
                        dirtyFlags or 256L
                    }
                }
                color = if (viewModelPlayedSelected) {
                    ViewDataBinding.getColorFromResource(playedButton, R.color.shuffle_coral)
                } else {
                    ViewDataBinding.getColorFromResource(playedButton, R.color.shuffle_white)
                }
            }
           if ((dirtyFlags and 208L) != 0L) {
               sortNewOldSelectedAndroidxLifecycleWLiveData = viewModel?.sortNewOldSelected
               updateLiveDataRegistration(4, sortNewOldSelectedAndroidxLifecycleWLiveData)
               viewModelSortNewOldSelected = ViewDataBinding.safeUnbox(sortNewOldSelectedAndroidxLifecycleWLiveData?.value)
               if ((dirtyFlags and 208L) != 0L) {
                   dirtyFlags = if (viewModelSortNewOldSelected) {
                       dirtyFlags or 131072L
                   } else {
                       dirtyFlags or 65536L
                   }
               }
               color1 = if (viewModelSortNewOldSelected) {
                   ViewDataBinding.getColorFromResource(sortNewOldButton, R.color.shuffle_coral)
               } else {
                   ViewDataBinding.getColorFromResource(sortNewOldButton, R.color.shuffle_white)
               }
           }

            if ((dirtyFlags and 224L) != 0L) {
                // Index 5 is the last registration; a null model moves it to null, and the button
                // is still coloured shuffle_white.
                val notDownloadedSelectedAndroidxLifecycleWLiveData1 = viewModel?.notDownloadedSelected
                updateLiveDataRegistration(5, notDownloadedSelectedAndroidxLifecycleWLiveData1)
                notDownloadedSelected1 = ViewDataBinding.safeUnbox(notDownloadedSelectedAndroidxLifecycleWLiveData1?.value)
                if ((dirtyFlags and 224L) != 0L) {
                    dirtyFlags = if (notDownloadedSelected1) {
                        dirtyFlags or 8192L
                    } else {
                        dirtyFlags or 4096L
                    }
                }
                color5 = if (notDownloadedSelected1) {
                    ViewDataBinding.getColorFromResource(notDownloadedButton, R.color.shuffle_coral)
                } else {
                    ViewDataBinding.getColorFromResource(notDownloadedButton, R.color.shuffle_white)
                }
            }
        }
        // Each setter uses the same mask as its read block, so a colour is only applied in a pass
        // that computed it; the zero starting values are never written to a button.
        if ((dirtyFlags and 200L) != 0L) {
            this.playedButton.setTextColor(color.toInt())
        }
        // Click listeners are attached on a full rebind only
        if ((dirtyFlags and 128L) != 0L) {
            // closeContainer also gets its listener here. setViewModel does not set 0x80, so
            // listeners attached once stay in place across model changes, and handleClick deals
            // with a null model.
            this.playedButton.setOnClickListener(this.playedListener)
           this.downloadedButton.setOnClickListener(this.downloadedListener)
           this.notDownloadedButton.setOnClickListener(this.notDownloadedListener)
           this.sortNewOldButton.setOnClickListener(this.sortNewOldListener)
           this.sortOldNewButton.setOnClickListener(this.sortOldNewListener)
           this.sortPopularButton.setOnClickListener(this.sortPopularListener)
           this.closeContainer.setOnClickListener(this.closeListener)
        }
        // downloadedButton recolours through mask 194 whenever the downloaded LiveData, the model
        // or a full rebind is marked.
        if ((dirtyFlags and 194L) != 0L) {
           this.downloadedButton.setTextColor(color3.toInt())
        }
        if ((dirtyFlags and 224L) != 0L) {
           this.notDownloadedButton.setTextColor(color5.toInt())
        }
        if ((dirtyFlags and 208L) != 0L) {
           this.sortNewOldButton.setTextColor(color1.toInt())
        }
        // sortOldNewButton uses mask 193 because sortOldNew holds registration index 0 and bit
        // 0x1, even though its click id is 5.
        if ((dirtyFlags and 193L) != 0L) {
           this.sortOldNewButton.setTextColor(color4.toInt())
        }
        if ((dirtyFlags and 196L) != 0L) {
           this.sortPopularButton.setTextColor(color2.toInt())
        }
        }
    

    /**
     * Only id 51 is handled; any other id returns false and changes nothing.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as FilterSortViewModel?)
            return true
        }
        return false
    }
}
