/*
 * Handles the result of a wearable capability lookup and adds watch parameters to an ad request
 * URL before it is passed on. If the lookup fails or finds no nodes, WATCH_OPPORTUNITY is set to
 * "0" and sendUrlDecorateEvent is called at once. If nodes are found, it sets WATCH_OPPORTUNITY to
 * "1" and registers a message listener. Once that registration succeeds, it sends a capability
 * query to the first node. The reply, a cancellation, a failed registration or a query that could
 * not be sent then triggers sendUrlDecorateEvent.
 */
package com.obleno.obfuscated.request

import android.content.Context
import com.ad.core.wear.communication.WatchMessageSender
import com.google.android.gms.wearable.MessageEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.h0_2
import kotlinx.coroutines.launch
import tasks.ListenerExecutors
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable

internal class WatchTapCapabilityListener<TResult>(
    private val context: Context,
    private val uriState: AdRequestUrl.AdvertisingCallback,
    private val tapTapEnabled: Boolean,
    private val requestId: String
) : OnCompleteListener<Map<String, CapabilityInfo>> {

    override fun onComplete(task: Task<Map<String, CapabilityInfo>>) {
        // This is the same builder as uriState.builder, which the callbacks below append to later.
        val builder = uriState.builder

        if (task.isSuccessful) {
            val capabilities: Map<String, CapabilityInfo>? = task.getResult()
            // Merges the nodes of all returned capabilities, and the set keeps a node listed under
            // several capabilities only once.
            val nodes: Set<Node>? = capabilities?.values?.flatMap { it.getNodes() }?.toSet()

            if ((nodes?.count() ?: 0) > 0) {
                builder.appendQueryParameter(AdRequestUrl.Param.WATCH_OPPORTUNITY.rawValue, "1")

                // Init the message client
                val messageClient: MessageClient = Wearable.getMessageClient(context)

                // Create the message listener
                val messageListener: MessageClient.OnMessageReceivedListener = object : MessageClient.OnMessageReceivedListener {
                    override fun onMessageReceived(messageEvent: MessageEvent) {
                        // Only the first answer is needed
                        messageClient.removeListener(this)
                        // Any other path adds no tap-tap parameter, but the event below is still
                        // sent.
                        when (messageEvent.path) {
                            "/watch-tap-tap_capability_true" -> {
                                uriState.builder.appendQueryParameter(
                                    AdRequestUrl.Param.TAP_TAP_CAPABILITY_WATCH.rawValue, "true"
                                )
                            }
                            "/watch-tap-tap_capability_false" -> {
                                uriState.builder.appendQueryParameter(
                                    AdRequestUrl.Param.TAP_TAP_CAPABILITY_WATCH.rawValue, "false"
                                )
                            }
                        }
                        AdRequestUrl.sendUrlDecorateEvent(
                            uriState.adRequestUrl,
                            uriState.builder,
                            tapTapEnabled,
                            requestId,
                            uriState.predicate
                        )
                    }
                }

                // Add the listener
                messageClient.addListener(messageListener).addOnCanceledListener {
                    // If the listener registration is cancelled or fails, the listener is removed
                    // and the URL is sent without a tap-tap parameter.
                    messageClient.removeListener(messageListener)

                    // Case for cancellation
                    AdRequestUrl.sendUrlDecorateEvent(
                        uriState.adRequestUrl,
                        uriState.builder,
                        tapTapEnabled,
                        requestId,
                        uriState.predicate
                    )

                }.addOnFailureListener { e: Exception ->

                    messageClient.removeListener(messageListener)
                    // Case for failure
                    AdRequestUrl.sendUrlDecorateEvent(
                        uriState.adRequestUrl,
                        uriState.builder,
                        tapTapEnabled,
                        requestId,
                        uriState.predicate
                    )

                }.addOnSuccessListener(ListenerExecutors.DEFAULT, OnSuccessListener<Any?> {

                    // Ask the first watch node for its tap-tap capability
                    CoroutineScope(h0_2.c).launch {
                        // nodes is non-empty on this branch, so a node is found; the query goes to
                        // one watch only.
                        val node = nodes?.firstOrNull()
                        // An empty result from sendMessage means the query was not sent. In that
                        // case no reply is awaited and the URL is sent now.
                        if (node != null &&
                            WatchMessageSender(context).sendMessage("/get_watch-tap-tap_capability", node.id).isEmpty()
                        ) {
                            messageClient.removeListener(messageListener)
                            // Case for a query that could not be sent
                            AdRequestUrl.sendUrlDecorateEvent(
                                uriState.adRequestUrl,
                                uriState.builder,
                                tapTapEnabled,
                                requestId,
                                uriState.predicate
                            )
                        }
                    }
                })
            } else {
                // We couldn't find any wear node supporting the capability
                builder.appendQueryParameter(AdRequestUrl.Param.WATCH_OPPORTUNITY.rawValue, "0")
                // No node has the capability, so the request goes out with WATCH_OPPORTUNITY set
                // to "0" and no tap-tap parameter.
                AdRequestUrl.sendUrlDecorateEvent(
                    uriState.adRequestUrl,
                    uriState.builder,
                    tapTapEnabled,
                    requestId,
                    uriState.predicate
                )
            }

            // The capability lookup did not succeed
        } else {
            // Same handling as the no-node case when the capability lookup task itself did not
            // succeed.
            builder.appendQueryParameter(AdRequestUrl.Param.WATCH_OPPORTUNITY.rawValue, "0")
            AdRequestUrl.sendUrlDecorateEvent(
                uriState.adRequestUrl,
                uriState.builder,
                tapTapEnabled,
                requestId,
                uriState.predicate
            )
        }
    }
}
