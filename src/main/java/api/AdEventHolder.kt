/*
 * Serves three unrelated roles, and the constructor picks which one: an upload result handler that
 * updates the status of stored events and records, an ad event carrying type, ad data and extras,
 * and a Glide transcoder that routes drawables by kind. Every role keeps its data in the same
 * three untyped fields, owner, primary and secondary, and each method casts them to the types its
 * role needs. A method called on an instance built by another constructor therefore fails with
 * ClassCastException.
 */
package api

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.bitmap.BitmapResource as BitmapHolder
import com.ad.core.adBaseManager.AdData
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.module.AdDataForModules
import com.bumptech.glide.load.resource.gif.GifDrawable as AnimatedDrawable
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder as BitmapTranscoder
import g6.Transcoder
import s5.TranscodeOptions
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder as AnimationTranscoder
import callbacks.ResultCallback
import u5.ResourceHolder
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as BitmapCache
import app.storage.ActionLock
import app.storage.EventStore
import app.storage.RecordStore
import java.util.ArrayList

class AdEventHolder : AdEvent, Transcoder, ResultCallback {

    /**
     * Same steps as onSuccess but with false: event ids under eventLock first, then record ids
     * under recordLock, each lock taken and released on its own.
     */
    override fun onFailure() {
        ConsumptionUploader.lock
        synchronized(ActionLock.eventLock) {
            EventStore((owner as ConsumptionUploader).context).updateStatus(primary as List<Long>, false)
        }
        synchronized(ActionLock.recordLock) {
            RecordStore((owner as ConsumptionUploader).context).updateStatus(secondary as List<String>, false)
        }
    }

    override fun transcode(resource: ResourceHolder, options: TranscodeOptions): ResourceHolder? {
        // A BitmapDrawable is rewrapped as a bitmap resource backed by the cache in primary and
        // handed to the bitmap transcoder; obtain yields null for a null bitmap, which ends the
        // call with null. A GifDrawable goes to the animation transcoder unchanged, and any other
        // drawable, or a null one, gives null.
        val drawable = resource.get() as Drawable?
        return if (drawable is BitmapDrawable) (secondary as Transcoder).transcode(BitmapHolder.obtain(drawable.bitmap, primary as BitmapCache) ?: return null, options)
        else if (drawable is AnimatedDrawable) return (owner as Transcoder).transcode(resource, options)
        else return null
    }

    override fun onSuccess() {
        ConsumptionUploader.lock
        synchronized(ActionLock.eventLock) {
            EventStore((owner as ConsumptionUploader).context).updateStatus(primary as List<Long>, true)
        }
        synchronized(ActionLock.recordLock) {
            RecordStore((owner as ConsumptionUploader).context).updateStatus(secondary as List<String>, true)
        }
    }

    var owner: Any?
    val primary: Any?
    var secondary: Any?

    constructor(uploader: ConsumptionUploader, aList: ArrayList<Long>, gList: ArrayList<String>){
        this.owner = uploader
        this.primary = aList
        this.secondary = gList
    }

    override val type: AdEvent.Type
        get() = primary as AdEvent.Type
    override val ad: AdData?
        get() = secondary as AdDataForModules?
    override val extraAdData: Map<String, Any?>?
        get() = owner as Map<String, Any?>?

    constructor(type: AdEvent.Type, ad: AdDataForModules?, extrAdData: Map<String, Any?>?){
        this.primary = type
        this.secondary = ad
        this.owner = extrAdData
    }
    constructor(bitmapCache: BitmapCache, bitmapTranscoder: BitmapTranscoder, animationTranscoder: AnimationTranscoder){
        this.primary = bitmapCache
        this.secondary = bitmapTranscoder
        this.owner = animationTranscoder
    }
}
