/*
 * Packs several callback roles into one class: each constructor stores a kind code and two untyped
 * fields, and each callback casts those fields to what its role needs. Upload results update
 * getter session rows under getterLock, string lookups and reports use a Context or Resources with
 * a package or a name, progress and results go to a wrapped listener, and a loaded bitmap is
 * placed into a notification. Task completion either removes a source from a registry or applies
 * output switcher settings to the media router, and only that path reads kind.
 */
package api

import ag.BitmapCallback
import android.app.Service
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import cg.RequestTracker
import cg.StaticResourceWrapper
import cg.StatusData
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.media.MediaNotificationService
import com.google.android.gms.internal.ads.qh_2
import com.google.android.gms.internal.cast.a0_2
import com.google.android.gms.internal.cast.a5_2
import com.google.android.gms.internal.cast.w_2
import com.google.android.gms.internal.cast.y_2
import com.google.android.gms.internal.cast.zzln
import com.mparticle.R
import ef.AdsServices
import app.measurement.AdUtils
import gg.TaskRegistry
import jf.StringCallback
import qh.CompletionListener
import qh.TaskHandle
import qh.TaskSource
import s1.RouterParams
import callbacks.ResultCallback
import app.dispatch.NotificationImage
import lifecycle.ServiceCallback
import app.storage.ActionLock
import app.storage.GetterSession

class MultiHandler2: ResultCallback, qh_2, StringCallback, BitmapCallback, StaticResourceWrapper, CompletionListener {

    /**
     * Read only by onComplete, where 5 selects registry removal and every other value the cast
     * setup path; the fixed-kind constructors set 8, 1, 6 or 9.
     */
    val kind: Int

    val dynamicResource: Any?

    val staticResource: Any?

    constructor(context: Service, callback: ServiceCallback) {
        this.kind = 8
        this.dynamicResource = context
        this.staticResource = callback
    }

    constructor(context: Context, name: String) {
        this.kind = 1
        this.dynamicResource = context
        this.staticResource = name
    }

    /**
     * The two generic constructors differ only in argument order, so callers must match it;
     * swapped objects make the later casts fail.
     */
    constructor(staticRes: Any?, kind: Int, dynRes: Any?) {
        this.kind = kind
        this.staticResource = staticRes
        this.dynamicResource = dynRes
    }

    constructor(dynRes: Any?, staticRes: Any?, kind: Int) {
        this.kind = kind
        this.dynamicResource = dynRes
        this.staticResource = staticRes
    }

    constructor(context: Context) {
        this.kind = 6
        com.google.android.gms.common.internal.m_2.j(context)
        this.dynamicResource = context.resources
        // Keeps the package that owns a known library string, so b() resolves names within that
        // package.
        this.staticResource = (dynamicResource as Resources).getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    constructor(dynRes: Any?) {
        this.kind = 9
        this.dynamicResource = dynRes
        this.staticResource = Thread.currentThread()
    }

    /**
     * Mirrors onSuccess but passes false to updateStatus for the ids in dynamicResource, under the
     * same getterLock.
     */
    override fun onFailure() {
        ConsumptionUploader.lock
        val uploader = staticResource as ConsumptionUploader
        synchronized(ActionLock.getterLock) {
            GetterSession(uploader.context).updateStatus(dynamicResource as List<Long>, false)
        }
    }

    fun b(str: String): String? {
        // getIdentifier returns 0 when the package has no string resource of that name, so
        // b("missing") gives null instead of throwing; any id that is found is read with
        // getString.
        val dimen = (dynamicResource as Resources).getIdentifier(str, "string", staticResource as String)
        return if (dimen == 0) null else (dynamicResource as Resources).getString(dimen)
    }

    /**
     * Clears the tracker's listener before forwarding, so the listener ends up null even when
     * dynamicResource is null and nothing is forwarded.
     */
    override fun onResult(i: Int, j: Long, data: StatusData) {
        (staticResource as RequestTracker).listener = null
        (dynamicResource as StaticResourceWrapper?)?.onResult(i, j, data)
    }

    override fun j(str: String) {
        AdsServices.instance.utils
        AdUtils.report(dynamicResource as Context, staticResource as String, str)
    }

    override fun onComplete(task: TaskHandle) {
        val i = kind
        val obj = dynamicResource
        val obj2 = staticResource
        // Kind 5 removes the source from the registry's sources; any other kind treats the two
        // fields as a cast context and CastOptions.
        when (i) {
            5 -> {
                (obj2 as TaskRegistry).sources.remove(obj as TaskSource)
            }
            else -> {
                // Applies the output switcher flags from the module and the cast options to the media router
                val castContext = obj as y_2
                val options = obj2 as CastOptions
                val succeeded = task.wasSuccessful()
                val logger = y_2.g
                // Defaults to true unless the task succeeded with a bundle holding the flag, in
                // which case the stored boolean wins: a failed task gives true, a null bundle
                // gives true, and a bundle holding false gives false.
                val moduleFlag: Boolean
                if (succeeded) {
                    val bundle = task.resultValue() as Bundle?
                    val hasFlag = bundle != null && bundle.containsKey("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED")
                    logger.debug("The module-to-client output switcher flag %s", if (hasFlag) "existed" else "not existed")
                    moduleFlag = if (hasFlag) {
                        bundle!!.getBoolean("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED")
                    } else {
                        true
                    }
                } else {
                    moduleFlag = true
                }
                logger.info("Set up output switcher flags: %b (from module), %b (from CastOptions)", moduleFlag, options.r)
                // Both sources must agree: a module flag of true with options.r false gives false,
                // and so does a module flag of false with any options.r.
                val outputSwitcherEnabled = moduleFlag && options.r
                // Nothing reaches the router unless castContext.a and castContext.c are both
                // non-null; otherwise only the flag log line above is written.
                if (castContext.a != null) {
                    val castOptions = castContext.c
                    if (castOptions != null) {
                        val builder = RouterParams.Builder()
                        val sdkInt = Build.VERSION.SDK_INT
                        // The three builder flags are set only on API 30 and up. On older releases
                        // the builder keeps its defaults, while transferToLocal and
                        // inAppOutputSwitcher still feed the log and the block at the end.
                        if (sdkInt >= 30) {
                            builder.outputSwitcherEnabled = outputSwitcherEnabled
                        }
                        val transferToLocal = castOptions.p
                        if (sdkInt >= 30) {
                            builder.transferToLocalEnabled = transferToLocal
                        }
                        val inAppOutputSwitcher = castOptions.o
                        if (sdkInt >= 30) {
                            builder.inAppOutputSwitcherEnabled = inAppOutputSwitcher
                        }
                        val params = RouterParams(builder)
                        androidx.mediarouter.media.i.b()
                        val router = androidx.mediarouter.media.i.c()
                        // The old params are saved before they are replaced, so their
                        // transfer-to-local flag can be compared below.
                        val previous = router.q
                        router.q = params
                        if (router.h()) {
                            // The provider is created only while f is null, so repeated
                            // completions reuse the first one.
                            if (router.f == null) {
                                val callback: androidx.mediarouter.media.i.d_2.e_2 = router.e_2()
                                val routerContext = router.a
                                val provider = androidx.mediarouter.media.a_2(routerContext, callback)
                                router.f = provider
                                router.a(provider)
                                router.n()
                                val watcher: androidx.mediarouter.media.o_2 = router.d
                                watcher.c.post(watcher.h)
                            }
                            // A missing previous counts as false, so the first call with transfer
                            // to local on enters this branch: a null previous with a new value of
                            // true gives false != true. The g check lets message 2 be sent only
                            // while g is still false.
                            if ((previous?.transferToLocalEnabled ?: false) != params.transferToLocalEnabled) {
                                val provider: androidx.mediarouter.media.e_2 = router.f
                                provider.f = router.z
                                if (!provider.g) {
                                    provider.g = true
                                    provider.d.sendEmptyMessage(2)
                                }
                            }
                        } else {
                            // In this branch an existing f is passed to k and cleared, so a later
                            // call with h() true builds a fresh one.
                            val provider = router.f
                            if (provider != null) {
                                router.k(provider)
                                router.f = null
                                val watcher: androidx.mediarouter.media.o_2 = router.d
                                watcher.c.post(watcher.h)
                            }
                        }
                        router.n.b(769, params)
                        logger.info(
                            "media transfer = %b, session transfer = %b, transfer to local = %b, in-app output switcher = %b",
                            castContext.f, outputSwitcherEnabled, transferToLocal, inAppOutputSwitcher
                        )
                        // Runs on every completion with the flag on, and each time replaces the
                        // router's B with a new w_2 built from castContext.e.
                        if (transferToLocal) {
                            w_2.c
                            val castModule: a0_2 = castContext.e
                            com.google.android.gms.common.internal.m_2.j(castModule)
                            val transferCallback = w_2(castModule)
                            androidx.mediarouter.media.i.b()
                            androidx.mediarouter.media.i.c().B = transferCallback
                            a5_2.a(zzln.CAST_TRANSFER_TO_LOCAL_ENABLED)
                        }
                    }
                }
            }
        }
    }

    override fun onSuccess() {
        // Passes true to updateStatus for the ids in dynamicResource; holding getterLock
        // serialises this with any other block that takes that lock.
        ConsumptionUploader.lock
        val uploader = staticResource as ConsumptionUploader
        synchronized(ActionLock.getterLock) {
            GetterSession(uploader.context).updateStatus(dynamicResource as List<Long>, true)
        }
    }

    override fun onBitmapLoaded(resource: Bitmap?) {
        // The bitmap, which may be null, is set on the image before the image is handed to the
        // service, so b() runs after the image already holds it.
        val image = dynamicResource as NotificationImage
        image.bitmap = resource
        val mediaNotificationService = staticResource as MediaNotificationService
        mediaNotificationService.m = image
        mediaNotificationService.b()
    }

    /**
     * Forwards progress unchanged; a null dynamicResource makes this a no-op.
     */
    override fun onProgress(i: Long) {
        (dynamicResource as StaticResourceWrapper?)?.onProgress(i)
    }
}
