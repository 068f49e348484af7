/*
 * Implements several callback interfaces in one class through two untyped fields, whose meaning
 * depends on the constructor that built the instance. Most methods cast those fields to the types
 * they expect, so calling a method on an instance built for another use throws ClassCastException.
 * One use marks uploaded journey records as sent or not sent. Others complete a
 * TaskCompletionSource, expose a cached node or listener handle, or forward a location request.
 * With the no-argument constructor, it routes named values to handlers held in a map, with a
 * fallback handler.
 */
package api;

import android.content.Context;
import android.os.RemoteException;

import app.storage.ActionLock;
import app.storage.JourneyCvcStore;

import cache.CachedNode;

import callbacks.ResultCallback;

import com.google.android.gms.internal.ads.m3_2;
import com.google.android.gms.internal.ads.zzal;
import com.google.android.gms.internal.location.t_2;
import com.google.android.gms.internal.location.y_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.k4_2;
import com.google.android.gms.internal.measurement.p_2;
import com.google.android.gms.internal.measurement.q_2;
import com.google.android.gms.internal.measurement.v_2;
import com.google.android.gms.internal.measurement.x_2;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.firebase.database.snapshot.Node;

import completion.CompletionListener;

import evaluation.EvaluationScope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.android.gms.tasks.CancellationToken;

import logging.Logger;

import logsetup.LogSetup;

import nodes.SortedNode;

import notifier.ListenerHandle;
import notifier.ListenerNotifier;

import results.TaskResult;

import sinks.ResultSink;

import com.google.android.gms.tasks.TaskCompletionSource;

// Shared holder behind several unrelated callbacks; what the two fields hold depends on the constructor used.
public final class MultiHandler implements ResultCallback, m3_2, ListenerNotifier, t_2, CompletionListener {

    /**
     * Holds, depending on use, a record list, a TaskCompletionSource, a handler name map, a
     * string, a listener handle or a location request.
     */
    public final Object primary;
    /**
     * Holds, depending on use, the ConsumptionUploader, a TaskResult, a CachedNode, a
     * CancellationToken, a ResultSink, a TaskCompletionSource or the fallback handler.
     */
    public final Object secondary;

    public MultiHandler(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    // Records the send status of the given journey records once the upload has finished.
    public MultiHandler(ConsumptionUploader consumptionUploader, ArrayList list) {
        secondary = consumptionUploader;
        primary = list;
    }

    /**
     * The flags argument is not read; the fields are set just as in the two-argument constructor.
     */
    public MultiHandler(Object primary, Object secondary, int flags) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void onSuccess() {
        Object obj = ConsumptionUploader.lock;
        ConsumptionUploader consumptionUploader = (ConsumptionUploader) this.secondary;
        Context context = consumptionUploader.context;
        List records = (List) this.primary;
        synchronized (ActionLock.journeyLock) {
            new JourneyCvcStore(context).updateSendStatus(records, true);
        }
    }

    @Override
    public final void onFailure() {
        Object obj = ConsumptionUploader.lock;
        ConsumptionUploader consumptionUploader = (ConsumptionUploader) this.secondary;
        Context context = consumptionUploader.context;
        List records = (List) this.primary;
        synchronized (ActionLock.journeyLock) {
            new JourneyCvcStore(context).updateSendStatus(records, false);
        }
    }

    @Override
    public final void notifyListener(ListenerHandle handle) {
        // Every call throws, so this holder cannot be used for listener notification.
        throw new IllegalStateException();
    }

    // The cached node is only returned once the cache is complete.
    public final Node getNode() {
        // Returns null until the cache's complete flag is set, so callers must handle a null node.
        CachedNode cachedNode = (CachedNode) this.secondary;
        if (cachedNode.complete) {
            return cachedNode.sortedNode.node;
        }
        return null;
    }

    @Override
    public final void onComplete(Exception exc) {
        TaskCompletionSource source = (TaskCompletionSource) this.primary;
        TaskResult result = (TaskResult) this.secondary;
        Logger logger = LogSetup.logger;
        // A non-null exception fails the task; otherwise the task completes with the TaskResult
        // held in secondary.
        if (exc != null) {
            source.setException(exc);
        } else {
            source.setResult(result);
        }
    }

    @Override
    public final void complete() {
        ((TaskCompletionSource) this.secondary).setResult(null);
    }

    @Override
    public final void b(zzal zzal) {
        // Whatever the argument, the sink is always given null.
        String str = (String) this.primary;
        String string = zzal.toString();
        int length = String.valueOf(str).length();
        int length2 = String.valueOf(string).length();
        new StringBuilder(length + 21 + length2);
        ((ResultSink) this.secondary).deliver(null);
    }

    @Override
    public final ListenerHandle getListenerHandle() {
        return (ListenerHandle) this.primary;
    }

    public final MultiHandler withOptions(SortedNode sortedNode, boolean initialized, boolean filtered) {
        // The new instance wraps the given node in a fresh CachedNode as primary and reuses this
        // instance's CachedNode as secondary.
        return new MultiHandler(new CachedNode(sortedNode, initialized, filtered), (CachedNode) this.secondary);
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        CurrentLocationRequest currentLocationRequest = (CurrentLocationRequest) this.primary;
        CancellationToken token = (CancellationToken) this.secondary;
        y_2 client = (y_2) obj;
        TaskCompletionSource source = (TaskCompletionSource) obj2;
        com.google.android.gms.common.api.a_2 api = com.google.android.gms.internal.location.i.d;
        // Passes the request and its cancellation token to the client; the client is handed the
        // TaskCompletionSource to complete.
        client.g(currentLocationRequest, token, source);
    }

    // Registers the built-in handlers by name, with a fallback for unknown names.
    public MultiHandler() {
        // primary becomes the name-to-handler map, and secondary the fallback handler for names
        // not in it.
        this.primary = new HashMap();
        this.secondary = new com.google.android.gms.internal.measurement.y_2(1);
        // Order matters: if two handlers claim the same name, the map keeps the one registered
        // last.
        registerHandler(new v_2());
        registerHandler(new x_2(0));
        registerHandler(new com.google.android.gms.internal.measurement.y_2(0));
        registerHandler(new com.google.android.gms.internal.measurement.b0_2());
        registerHandler(new d0_2());
        registerHandler(new x_2(1));
        registerHandler(new com.google.android.gms.internal.measurement.e0_2());
    }

    public final p_2 dispatch(EvaluationScope scope, p_2 p_2Var) {
        com.google.android.gms.internal.measurement.w_2 handler;
        // Values that are not q_2 instances are returned unchanged. For a q_2, its field a chooses
        // the handler and its field c is passed on as the list.
        k4_2.c(scope);
        if (!(p_2Var instanceof q_2)) {
            return p_2Var;
        }
        q_2 call = (q_2) p_2Var;
        ArrayList list = call.c;
        Map map = (Map) this.primary;
        String str = call.a;
        // A name missing from the map goes to the fallback handler in secondary.
        if (map.containsKey(str)) {
            handler = (com.google.android.gms.internal.measurement.w_2) ((Map) this.primary).get(str);
        } else {
            handler = (com.google.android.gms.internal.measurement.y_2) this.secondary;
        }
        return handler.a(str, scope, list);
    }

    public final void registerHandler(com.google.android.gms.internal.measurement.w_2 handler) {
        // Each entry in the handler's list becomes a string key through zzb().toString(). The
        // handler is stored under every such key, overwriting any handler already there.
        Iterator it = handler.a.iterator();
        while (it.hasNext()) {
            String obj = ((zzbl) it.next()).zzb().toString();
            ((Map) this.primary).put(obj, handler);
        }
    }
}
