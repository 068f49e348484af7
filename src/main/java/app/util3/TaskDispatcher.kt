/*
 * TaskDispatcher holds an untyped target plus an int kind and serves as three callback types. The
 * secondary constructors pick the target and fix the kind. accept() switches on kind: kind 1 sends
 * a one-way binder transaction with optional telemetry data; every other kind installs an m0_2 on
 * the target, then calls the client's remote interface. onComplete and onSuccess each cast target
 * to a different type, so an instance only suits the callback whose type its target has.
 */
package app.util3

import android.content.Context
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Patterns
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.firebase_auth.zzct
import dj.b0_2
import dj.l_2
import dj.m0_2
import dj.v_2
import ft.d_2
import gg.o_2
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import jg.g_2
import jg.j_2
import jg.k_2
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import qh.c_2
import qh.e_2
import qh.h_2
import qh.i

// The kind picks what target holds and which branch accept() runs.
class TaskDispatcher(val target: Any?, var kind: Int) : o_2, e_2, c_2 {

    companion object {
        @JvmStatic
        fun isValidEmail(email: String?): Boolean {
            // TextUtils.isEmpty is true for null, so null and "" return false before the matcher
            // runs.
            return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }
    }


    /**
     * Devices reporting the automotive feature get AutomotiveImpl, others DefaultImpl; both use
     * kind 0.
     */
    constructor(context: Context) : this(if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
        AutomotiveImpl()
    } else {
        DefaultImpl(context)
    },0)

    constructor(kind: Int) : this(
        when (kind) {
            10 -> okhttp3.internal.connection.h_2(d_2.h, TimeUnit.MINUTES)
            11 -> LinkedHashSet<Any?>()
            else -> Pattern.compile(
                "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
        }, kind)

    /**
     * This goes through the pool constructor, so the kind is 10, as with TaskDispatcher(10) but
     * with the chosen time unit.
     */
    constructor(timeout:TimeUnit) :this(okhttp3.internal.connection.h_2(d_2.h,timeout))

    constructor(pool: okhttp3.internal.connection.h_2) : this(pool, 10)


    constructor(storageManager:LockBasedStorageManager,b0: kotlin.reflect.jvm.internal.impl.descriptors.impl.b0_2,kotlinClassFinder:kotlin.reflect.jvm.internal.impl.load.kotlin.g_2,loader:kotlin.reflect.jvm.internal.impl.load.kotlin.e_2,packageFragmentProvider:LazyJavaPackageFragmentProvider,notFoundClasses:NotFoundClasses,kotlinTypeChecker:kotlin.reflect.jvm.internal.impl.types.checker.i) :this(run {
        val it = cn.d_2.z


        val list = emptyList<Nothing>()
        val classOrNull = b0.e as? JvmBuiltIns
        var partsProvider: `as`.a_2? = classOrNull?.K()
        // When b0.e is not JvmBuiltIns or K() returns null, fixed defaults are used. The same
        // empty list goes in twice.
        if (partsProvider == null) {
            partsProvider=`as`.a_2.a_3.a
        }
        var declarationFilter: `as`.c_2? = classOrNull?.K()
        if (declarationFilter == null) {
            declarationFilter = `as`.c_2.b_2.a
        }
        kotlin.reflect.jvm.internal.impl.serialization.deserialization.h_2(storageManager,b0,kotlinClassFinder,loader,packageFragmentProvider,it, kotlin.reflect.jvm.internal.impl.load.kotlin.h_2.a,list,notFoundClasses,partsProvider,declarationFilter,ks.h_2.a,kotlinTypeChecker,ps.b_2(storageManager,list))
    },9)



    @Throws(RemoteException::class)
    override fun accept(client: Any?, completionSource: Any?) {
        when(this.kind) {
            1->{
                val telemetryData = this.target as TelemetryData?
                val telemetryClient = client as k_2
                val taskCompletionSource = completionSource as i
                val api = j_2.d
                val service = telemetryClient.getService() as g_2
                // The parcel gets the interface token, then a 1/0 presence flag with the telemetry
                // data only when it is non-null. It is recycled in finally even if transact throws
                // RemoteException. Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is given.
                val obtain = Parcel.obtain()
                obtain.writeInterfaceToken(service.c)
                val i = ch.c_2.a
                if (telemetryData == null) {
                    obtain.writeInt(0)
                } else {
                    obtain.writeInt(1)
                    telemetryData.writeToParcel(obtain, 0)
                }
                try {
                    service.a.transact(1, obtain, null, 1)
                } finally {
                    obtain.recycle()
                }
                // This is reached only when transact returned without throwing.
                taskCompletionSource.b(null)
            }
            3->{
                val it= this.target as l_2
                val b0= client as b0_2
                val i1 = completionSource as i
                // g is replaced before the remote call. When o is false, E1() and s are wrapped in
                // zzct for Q4.
                it.g=m0_2(it, i1)
                val o = it.o
                val b = it.b
                val s = it.s
                if(o) {
                    val iInterface = b0.zza()
                    iInterface.M5(it.d.E1(), s, b)
                } else {
                    val iInterface2 = b0.zza()
                    iInterface2.Q4(zzct(it.d.E1(), s), b)
                }
            }
            else->{

                // This covers every kind except 1 and 3, including 0 and 10.
                val it= this.target as v_2
                val b0= client as b0_2
                val i1 = completionSource as i
                it.g=m0_2(it, i1)
                val o = it.o
                val b = it.b
                if(o) {
                    val iInterface = b0.zza()
                    iInterface.J6(b)
                } else {
                    val iInterface2 = b0.zza()
                    iInterface2.p5(it.s, b)
                }
            }
        }
    }

    override fun onComplete(task: h_2) {
        val it = (target as i)
        // When r() is false, the value from m() must be non-null, else requireNonNull throws. It
        // is then passed to c().
        if (!task.r()) {
            val e = task.m()
            Objects.requireNonNull(e)
            it.c(e)
        }
    }

    override fun onSuccess(result: Any?) {
        // target must be both types cast here. The token is handed on through provider.a's
        // executor rather than on the calling thread.
        val it = target as com.google.firebase.database.core.a_2.a_3
        val token = (result as cj.a_2).a
        val provider = it as com.google.firebase.database.core.b_2
        provider.a.execute(c4.e_2(provider.b,6,token)
        )

    }
}
