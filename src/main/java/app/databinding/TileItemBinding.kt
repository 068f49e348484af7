/*
 * Binds a tile to a ChooseInterestViewModel: imageUrl loads a thumbnail into imgIcon,
 * buttonBackground is parsed into the background color of lytGreyscale, and title fills titleText.
 * Each LiveData, a new view model and invalidateAll own one bit of groupFourOne; setters and
 * change callbacks set bits and request a rebind, and executeBindings clears them and updates only
 * the views whose masks match. A click toggles the item's selected value and informs the listener.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import app.binding.loadThumbnail
import app.queue.ChooseInterestViewModel
import com.nornevan.c98fm.R.id as ViewIds
import com.bellavex.view.view.GreyScaleRelativeLayout
import com.renvolia.framework.mvvvm.view.AimTextView
import com.renvolia.framework.utils.extensions.parseColor
import adapters.BindingAdapters
import listeners.ClickListener
import logging.Logger

class TileItemBinding private constructor(bindingComponent:DataBindingComponent?,root:View,bindings:Array<Any?>):
    AbstractGreyscaleBinding(bindingComponent,root,bindings[1] as ImageView,bindings[0] as GreyScaleRelativeLayout),ClickListener.ClickHandler {

    constructor(bindingComponent:DataBindingComponent?,root:View):
        this(bindingComponent,root,ViewDataBinding.mapBindings(bindingComponent,root,3,null,null))

    /**
     * Dirty bits: 1 imageUrl, 2 buttonBackground, 4 title, 8 new view model, 16 full invalidation;
     * init replaces the initial -1 with 16.
     */
    var groupFourOne:Long=-1L
    val titleText:AimTextView
    val nullListener:ClickListener

    /**
     * Bit 8 is in the value masks 0x19, 0x1a and 0x1c but not in 0x10, so a new model does not
     * reattach the click listener.
     */
    override fun setViewModel(viewModel:ChooseInterestViewModel?) {
        this@TileItemBinding.viewModel=viewModel
        synchronized(this) {
            groupFourOne = groupFourOne or 8L
        }
        notifyPropertyChanged(51)
        super.requestRebind()
    }

    /**
     * sourceId is not read. A null selected value counts as unselected, so the first click sets it
     * true and calls onSelected, and the next sets it false and calls onDeselected.
     */
    override fun onClick(sourceId:Int) {
        val viewModel1=viewModel
        if(viewModel1!=null) {
            Logger.log(viewModel1, "onClick()")
            if(viewModel1.getItem().selected.value==true) {
                viewModel1.getItem().selected.value = false
                val fragIndex=viewModel1.listener
                if(fragIndex!=null) {
                    fragIndex.onDeselected(viewModel1.getItem())
                }
            } else {
                viewModel1.getItem().selected.value = true
                val fragIndex2=viewModel1.listener
                if(fragIndex2!=null) {
                    fragIndex2.onSelected(viewModel1.getItem())
                }
            }
        }
    }

    /**
     * Example: a new buttonBackground alone leaves 2; only the 0x1a block reads it, and only the
     * background color is written.
     */
    override fun executeBindings() {
        var eDataprovider:String?=null
        var eStationlabel:String?=null
        var p2:String?=null
        var objectK=0L
        synchronized(this) {
            objectK=groupFourOne
            groupFourOne=0
        }
        val chooseInterestViewModel=viewModel
        if((objectK and 0x1fL)!=0L) {
            if((objectK and 0x19L)!=0L) {
                val mutableLiveData=chooseInterestViewModel?.imageUrl
                updateLiveDataRegistration(0, mutableLiveData)
                eStationlabel=mutableLiveData?.value
            }
            if((objectK and 0x1aL)!=0L) {
                val mutableLiveData2=chooseInterestViewModel?.buttonBackground
                updateLiveDataRegistration(1, mutableLiveData2)
                p2=mutableLiveData2?.value
            }
            if((objectK and 0x1cL)!=0L) {
                val mutableLiveData3=chooseInterestViewModel?.title
                updateLiveDataRegistration(2, mutableLiveData3)
                if(mutableLiveData3!=null) {
                    eDataprovider=mutableLiveData3.value
                }
            }
        } else {
            eStationlabel=null
            p2=null
        }
        if((objectK and 0x19L)!=0L) {
            // imgIcon receives a null URL when there is no view model or no value.
            imgIcon.loadThumbnail(eStationlabel)
        }
        if((objectK and 0x10L)!=0L) {
            lytGreyscale.setOnClickListener(nullListener)
        }
        if((objectK and 0x1aL)!=0L) {
            // A null background string leaves the previous color in place rather than clearing it.
            if(p2!=null) {
                lytGreyscale.setBackgroundColor(p2.parseColor())
            }
        }
        if((objectK and 0x1cL)!=0L) {
            BindingAdapters.setText(titleText, eDataprovider)
        }
    }

    override fun hasPendingBindings():Boolean {
        synchronized(this) {
            return groupFourOne!=0L
        }
    }

    /**
     * 16 lies in every mask in executeBindings, so the next pass binds the thumbnail, color, title
     * and click listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            groupFourOne=16L
        }
        super.requestRebind()
    }

    /**
     * Field ids 0, 1 and 2 are imageUrl, buttonBackground and title, as registered in
     * executeBindings; for fieldId 0 each sets bit 1 shl id and returns true so a rebind follows,
     * and anything else returns false.
     */
    override fun onFieldChange(localFieldId:Int, observable:Any?, fieldId:Int):Boolean {
        return when(localFieldId) {
            0->{
                observable as MutableLiveData<*>?
                if(fieldId!=0) {
                    return false
                }
                synchronized(this) {
                    groupFourOne=groupFourOne or 1L
                }
                return true
            }
            1->{
                observable as MutableLiveData<*>?
                if(fieldId!=0) {
                    return false
                }
                synchronized(this) {
                    groupFourOne=groupFourOne or 2L
                }
                return true
            }
            2->{
                observable as MutableLiveData<*>?
                if(fieldId!=0) {
                    return false
                }
                synchronized(this) {
                    groupFourOne=groupFourOne or 4L
                }
                return true
            }
            else-> return false
        }
    }


    /**
     * titleText comes from slot 2; nullListener is built before invalidateAll so the first pass
     * can attach it to lytGreyscale.
     */
    init {
        imgIcon.setTag(null)
        lytGreyscale.setTag(null)
        titleText=bindings[2] as AimTextView
        titleText.setTag(null)
        root.setTag(ViewIds.dataBinding,this)
        nullListener=ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Only id 51, the id setViewModel notifies, is accepted; a non-null value of another type for
     * 51 fails the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as ChooseInterestViewModel?)
            return true
        }
        return false
    }
}
