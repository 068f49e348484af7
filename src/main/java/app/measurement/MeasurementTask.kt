/*
 * Packs three deferred jobs into one Runnable, and the constructor decides which job runs. The
 * two-argument constructor always sets mode 0, while the four-argument one takes the mode from its
 * caller. The four fields are typed Any so both constructors can share them, and run() casts them
 * back to the types each constructor stored, so a mode must match the constructor that built the
 * task. Mode 0 fills a settings holder from preferences while locked on its a field. The other
 * modes work through the owner's a object, and the event branch can rename, replace or add events
 * before each one reaches the owner's S1.
 */
package app.measurement

import android.content.Context
import android.security.NetworkSecurityPolicy
import android.text.TextUtils
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.internal.ads.ih_2
import com.google.android.gms.internal.measurement.b_2
import com.google.android.gms.internal.measurement.zzd
import com.google.android.gms.measurement.internal.zzac
import com.google.android.gms.measurement.internal.zzau as zzaw
import com.google.android.gms.measurement.internal.zzq
import app.measurement.p0_2
import kotlin.jvm.internal.e_2
import mh.d4_2
import mh.p6_2
import mh.r6
import org.json.JSONException
import org.json.JSONObject

/**
 * Runs one of several deferred tasks, selected by [mode]:
 * 0 loads the ad settings from the "admob" shared preferences,
 * 1 hands a [zzac] payload to the service depending on whether its value is null,
 * any other value logs a [zzaw] event.
 */
class MeasurementTask: Runnable {

    /**
     * 0 selects the preferences job, 1 selects the zzac job and any other value selects event
     * logging; run() branches on this value alone.
     */
    val mode: Int
    /**
     * Holds a p0_2 in mode 0, a zzac in mode 1 and a zzaw event otherwise.
     */
    val payload: Any
    /**
     * Holds a Context in mode 0 and a zzq in every other mode.
     */
    val appInfo: Any
    /**
     * Holds the d4_2 whose a object and S1 method do the work outside mode 0; in mode 0 it holds
     * the string admob, which run() never reads.
     */
    val owner: Any

    /**
     * Creates a task that works on [payload] for [owner] with the given [appInfo].
     */
    constructor(owner: d4_2, payload: AbstractSafeParcelable, appInfo: zzq, mode: Int) {
        this.mode = mode
        this.owner = owner
        this.payload = payload
        this.appInfo = appInfo
    }

    /**
     * Creates a task that loads the ad settings into [payload] from the preferences of [context].
     */
    constructor(payload: p0_2, context: Context) {
        this.mode = 0
        this.payload = payload
        this.appInfo = context
        this.owner = "admob"
    }

    override fun run() {
        when (mode) {
            0 -> /* ad settings */ payload.let {
                it as p0_2

                val context = this.appInfo as Context
                val sp = context.getSharedPreferences("admob", Context.MODE_PRIVATE)
                val editor = sp.edit()

                // Every assignment and the final k() call happen inside one block synchronized on
                // the holder's a field, so code that also locks on it sees the fields either
                // before loading or after it, never halfway through.
                synchronized(it.a) {
                    it.f = sp
                    it.g = editor

                    NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()
                    // Each getter passes the field's current value as its default, so a key that
                    // is missing from the file leaves that field unchanged; for example, if
                    // use_https was never written, h keeps its earlier value.
                    it.h = it.f.getBoolean("use_https", it.h)
                    it.s = it.f.getBoolean("content_url_opted_out", it.s)
                    it.i = it.f.getString("content_url_hashes", it.i)
                    it.k = it.f.getBoolean("gad_idless", it.k)
                    it.t = it.f.getBoolean("content_vertical_opted_out", it.t)
                    it.j = it.f.getString("content_vertical_hashes", it.j)
                    it.p = it.f.getInt("version_code", it.p)
                    // l is always replaced with a new ih_2, even when both keys are absent; in
                    // that case it is rebuilt from the old l's e and f values.
                    it.l = ih_2(it.f.getString("app_settings_json", it.l.e), it.f.getLong("app_settings_last_update_ms", it.l.f))
                    it.m = it.f.getLong("app_last_background_time_ms", it.m)
                    it.o = it.f.getInt("request_in_session_count", it.o)
                    it.n = it.f.getLong("first_ad_req_time_ms", it.n)
                    it.q = it.f.getStringSet("never_pool_slots", it.q)
                    it.u = it.f.getString("display_cutout", it.u)
                    it.w = it.f.getInt("app_measurement_npa", it.w)
                    it.x = it.f.getInt("sd_app_measure_npa", it.x)
                    it.y = it.f.getLong("sd_app_measure_npa_ts", it.y)
                    it.v = it.f.getString("inspector_info", it.v)
                    try {
                        // A missing key yields "{}", which gives an empty object; malformed JSON
                        // is swallowed, r keeps its previous value, and loading still goes on to
                        // k().
                        val str = it.f.getString("native_advanced_settings", "{}")
                        it.r = JSONObject(str)
                    } catch (ignored: JSONException) {
                    }

                    it.k()
                }
            }
            1 -> /* property payload */ {
                val that = this.owner as d4_2

                // Runs on the owner's a before the null check, so it happens on both paths.
                that.a.b()

                this.payload.let {
                    it as zzac
                    // A null zzc.zza() sends the payload to l, and a non-null one sends it to o;
                    // both receive the same zzq.
                    if (it.zzc.zza() == null) {
                        this.appInfo.let { it2 ->
                            that.a.l(it, it2 as zzq)
                        }
                    } else {
                        this.appInfo.let { it2 ->
                            that.a.o(it, it2 as zzq)
                        }
                    }
                }
            }
            else -> /* event logging */ {
                val that = this.owner as d4_2
                this.payload.let { payload ->
                    var event = payload as zzaw
                    // Only a _cmp event with non-null, non-empty parameters is checked. If its
                    // _cis value is referrer broadcast or referrer API, the event is logged as
                    // filtered and replaced by a _cmpx copy that keeps zzb, zzc and zzd.
                    if ("_cmp" == event.zza) {
                        event.zzb.let { params ->
                            if (params != null && params.zza() != 0) {
                                val eventNameExtra = params.zzc().getString("_cis")
                                if ("referrer broadcast" == eventNameExtra || "referrer API" == eventNameExtra) {
                                    that.a.y().m.b(event.toString(), "Event has been filtered ")
                                    event = zzaw("_cmpx", event.zzb, event.zzc, event.zzd)
                                }
                            }
                        }
                    }
                    // Read after any renaming, so a filtered event's logs and EES name use _cmpx.
                    val str = event.zza
                    this.appInfo.let { info ->
                        info as zzq

                        that.a.let { mRegistry ->
                            val configs = mRegistry.a
                            val convert = mRegistry.h
                            p6_2.H(configs)

                            // When configs.q finds no EES config for the app id, the event goes
                            // straight to S1 unchanged.
                            if (!configs.q(info.zza)) {
                                that.S1(event, info)
                            } else {
                                mRegistry.y().o.b(info.zza, "EES config found for")
                                p6_2.H(configs)
                                // An empty app id skips the lookup and leaves config null, so the
                                // event takes the EES not loaded path below.
                                val appId = if (TextUtils.isEmpty(info.zza)) null else configs.k.b(info.zza)
                                val config = appId as com.google.android.gms.internal.measurement.p0_2?
                                if (config != null) {
                                    // Read before config.b runs; this object later supplies both
                                    // the edited event and the created events.
                                    val state = config.c

                                    // applied takes the value that config.b returns. A zzd thrown
                                    // while converting or running is logged with the app id and
                                    // event name, and counts as not applied.
                                    val applied: Boolean = try {
                                        p6_2.H(convert)
                                        val eventParams = r6.C(event.zzb.zzc(), true)
                                        // Uses the result of e_2.a0 for str and two c_2 values, or
                                        // str itself when that result is null.
                                        val eventName: String = e_2.a0(str,
                                                com.google.android.gms.internal.cast.c_2.t,
                                                com.google.android.gms.internal.cast.c_2.r) ?: str
                                        config.b(b_2(eventName, event.zzd, eventParams))
                                    } catch (e: zzd) {
                                        mRegistry.y().g.c("EES error. appId, eventName", info.zzb, str)
                                        false
                                    }

                                    if (!applied) {
                                        mRegistry.y().o.b(str, "EES was not applied to event")
                                        // When EES is not applied, the original event is logged as
                                        // it is.
                                        that.S1(event, info)
                                    } else {
                                        val m = config.c
                                        // If m.b differs from m.a, the event rebuilt from state.b
                                        // is logged instead of the original; otherwise the
                                        // original is logged. Either way, exactly one version of
                                        // the input event reaches S1 here.
                                        if (!m.b.equals(m.a)) {
                                            mRegistry.y().o.b(str, "EES edited event")
                                            p6_2.H(convert)
                                            that.S1(r6.v(state.b), info)
                                        } else {
                                            that.S1(event, info)
                                        }
                                        if (!m.c.isEmpty()) {
                                            // Each created entry is converted through r6.v and
                                            // logged separately, after the main event; for
                                            // example, two created entries mean three S1 calls in
                                            // total.
                                            state.c.forEach { created ->
                                                val createdEvent = created as b_2
                                                mRegistry.y().o.b(createdEvent.a_9, "EES logging created event")
                                                p6_2.H(convert)
                                                that.S1(r6.v(createdEvent), info)
                                            }
                                        }
                                    }
                                } else {
                                    mRegistry.y().o.b(info.zza, "EES not loaded for")
                                    // A missing config still lets the original event through to
                                    // S1.
                                    that.S1(event, info)
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
