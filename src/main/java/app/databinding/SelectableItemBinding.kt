/*
 * Binds a selectable row to a ChooseStationViewModel: the dial LiveData feeds firstImage, and the
 * checked LiveData switches secondImage and divider between visible and invisible. Changes to
 * either LiveData, a new model or invalidateAll set bits in observableField and request a rebind,
 * which executeBindings consumes. A click on the row flips selected and checked together and tells
 * the listener.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.w_2
import app.binding.loadImage
import app.queue.ChooseStationViewModel
import com.nornevan.c98fm.R.id as ViewIds
import listeners.ClickListener
import logging.Logger

class SelectableItemBinding private constructor(bindingComponent:DataBindingComponent?,root:View,bindings:Array<Any?>):
    ImagePairBinding(bindingComponent,root,bindings[1] as ImageView,bindings[3] as ImageView,bindings[2] as View),ClickListener.ClickHandler {

    constructor(bindingComponent:DataBindingComponent?,root:View):
        this(bindingComponent,root,ViewDataBinding.mapBindings(bindingComponent,root,4,null,null))

    /**
     * Dirty bits: 1 dial, 2 checked, 4 new model, 8 full invalidation; init replaces the initial
     * -1 with 8.
     */
    var observableField:Long=-1L

    val rootLayout:RelativeLayout
    val nullListener:ClickListener

    /**
     * Bit 4 is in both value masks, 13 and 14, but not in the click mask 8, so a new model
     * refreshes the image and visibilities without reattaching the listener.
     */
    override fun setModel(model:ChooseStationViewModel?) {
        this@SelectableItemBinding.model=model
        synchronized(this) {
            observableField=observableField or 4L
        }
        notifyPropertyChanged(51)
        super.requestRebind()
    }

    /**
     * A null selected value counts as not selected, so the first click selects. checked, which
     * executeBindings observes as field 1, receives the same new value, and the listener, if any,
     * gets onSelected or onDeselected with the model's item.
     */
    override fun onClick(arg:Int) {
        val model=this.model
        if(model!=null) {
            Logger.log(model,"onClick()")
            if(model.selected.value==true) {
                model.selected.value = false
                model.checked.setValue(false)
                val fragIndex=model.listener
                if(fragIndex!=null)
                {
                    fragIndex.onDeselected(model.getItem())
                }
            } else {
                model.selected.value = true
                model.checked.setValue(true)
                val fragIndex2=model.listener
                if(fragIndex2!=null) {
                    fragIndex2.onSelected(model.getItem())
                }

            }
        }
    }

    /**
     * Masks: 13 (bits 1, 4, 8) reloads firstImage, 14 (bits 2, 4, 8) reapplies the visibilities, 8
     * alone attaches the listener. Example: checked turning true leaves 2, so only the 14 group
     * runs, giving secondImage 0 (View.VISIBLE) and divider 4 (View.INVISIBLE); a null value
     * unboxes to false.
     */
    override fun executeBindings() {
        var dataprovider:String?=null
        var checkVisibility=0
        var control=0
        var objectK=0L
        synchronized(this) {
            objectK=observableField
            observableField=0
        }
        val model=this.model
        if((objectK and 15L)!=0L) {
            val dataProvider=(objectK and 13L)!=0L
            if(dataProvider) {
                val mutableLiveData=model?.dial
                updateLiveDataRegistration(0, mutableLiveData)
                if(mutableLiveData!=null) {
                    dataprovider=mutableLiveData.value
                }
            }
            val checkedFlags=objectK and 14L
            if(checkedFlags!=0L) {
                val stationLabel=model?.checked
                updateLiveDataRegistration(1, stationLabel)
                var label:Boolean?=null
                if(stationLabel!=null) {
                    label=stationLabel.value
                }
                val checked=ViewDataBinding.safeUnbox(label)
                if(checkedFlags!=0L) {
                    objectK=if(checked) objectK or 32L or 128L else objectK or 16L or 64L
                }
                // The check mark shows while selected, the other section while not.
                control=if(checked) 4 else 0
                if(!checked) {
                    checkVisibility=4
                }
            }
        }
        val dataProvider=(objectK and 13L)!=0L
        if(dataProvider) {
            firstImage.loadImage(dataprovider)
        }
        if((objectK and 14L)!=0L) {
            secondImage.setVisibility(checkVisibility)
            divider.setVisibility(control)
        }
        if((objectK and 8L)!=0L) {
            rootLayout.setOnClickListener(nullListener)
        }
    }

    override fun hasPendingBindings():Boolean {
        synchronized(this) {
            return observableField!=0L
        }
    }

    /**
     * 8 lies in all three masks, so the next pass loads the image, applies the visibilities and
     * attaches the listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            observableField=8L
        }
        super.requestRebind()
    }

    /**
     * Field 0 is dial and field 1 is checked, matching the registration indexes in
     * executeBindings; for fieldId 0 each sets bit 1 shl id and returns true so a rebind follows,
     * and anything else returns false.
     */
    override fun onFieldChange(localFieldId:Int, observable:Any?, fieldId:Int):Boolean {
        if(localFieldId==0) {
            observable as androidx.lifecycle.LiveData<*>?
            if(fieldId!=0) {
                return false
            }
            synchronized(this) {
                observableField=observableField or 1L
            }
            return true
        }
        if(localFieldId!=1) {
            return false
        }
        observable as androidx.lifecycle.LiveData<*>?
        if(fieldId!=0) {
            return false
        }
        synchronized(this) {
            observableField=observableField or 2L
        }
        return true
    }

    /**
     * nullListener is built before invalidateAll so the first pass has a listener to attach;
     * onClick never reads the source id it carries.
     */
    init {
        firstImage.setTag(null)
        secondImage.setTag(null)
        rootLayout=bindings[0] as RelativeLayout
        rootLayout.setTag(null)
        divider.setTag(null)
        root.setTag(ViewIds.dataBinding, this)
        nullListener=ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Only id 51, the id setModel notifies, is accepted.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setModel(variable as ChooseStationViewModel?)
            return true
        }
        return false
    }
}
