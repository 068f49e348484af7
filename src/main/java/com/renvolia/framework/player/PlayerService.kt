/*
 * A player service that binds Player.instance to itself and carries out playback commands sent as
 * intent actions. onBind registers the service on Player, builds the notification controller from
 * Player.config, refreshes the notification and media session, marks the service bound and returns
 * the player as the binder. Both onStartCommand and onBind pass their intent to handleIntent,
 * which maps an action named after this class plus a suffix to one player call.
 */
package com.renvolia.framework.player

import android.content.Intent
import android.os.IBinder
import com.renvolia.framework.player.common.mediasession.MediaSessionHandler
import config.ServiceConfig
import logging.Logger
import app.actions.NotificationController

class PlayerService : com.renvolia.framework.player.common.PlayerService()
{
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int ): Int
    {

        Logger.info( this, "onStartCommand()" )
        super.onStartCommand(intent, flags, startId)

        handleIntent(intent)

        // START_NOT_STICKY: if the system kills the service, it is not recreated until another
        // start intent arrives.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder {

        Logger.info( this, "onServiceBound()" )

        val instance = Player.instance
        val config = Player.config

        Logger.info( instance, "onServiceBound" )

        Player.playerService = this

        Logger.info( Player.notifier, "setLogger" )
        Player.notifier.controller = NotificationController(
            ServiceConfig(
                this,
                PlayerService::class.java,
                config.serviceClass,
                config.name,
                config.trackSelector,
                config.autoPlay,
                config.lifecycleManager
            )
        )

        instance.updateNotification(true)
        // The media session is set up only when there is a current detail and the player has a
        // context.
        Player.notifier.currentDetail?.let { detail -> instance.getContext()?.let { context -> MediaSessionHandler.instance.initialize(context, Player.config.playbackStats, detail) } }
        instance.refreshNotification(Player.notifier.currentDetail)

        Player.config.stateTracker.setPlayer(instance)
        Player.config.stateTracker.removePlayer(instance)

        Player.serviceBound = true

        Logger.info( this, "enterForeground()" )

        handleIntent(intent)

        // Player.instance is returned as the binder, so clients that bind receive the player
        // itself.
        return instance
    }

    fun handleIntent(intent: Intent?) {

        // Null intents are ignored.
        if (intent == null) return

        val action = intent.action

        Logger.info( this, "action: $action" )

        if (action != null) {
            // Actions are full strings, this class's qualified name followed by a suffix such as
            // .action.PLAY; an action matching no suffix does nothing.
            if      (  action == "${PlayerService::class.java.name}.action.PLAY"     ) Player.instance.play()
            else if (  action == "${PlayerService::class.java.name}.action.STOP"     ) Player.instance.stop()
            else if (  action == "${PlayerService::class.java.name}.action.NEXT"     ) Player.instance.skipForward( false )
            else if (  action == "${PlayerService::class.java.name}.action.PREVIOUS" ) Player.instance.skipBackward()
            else if (  action == "${PlayerService::class.java.name}.action.FORWARD"  ) Player.instance.seekForward()
            else if (  action == "${PlayerService::class.java.name}.action.REWIND"   ) Player.instance.seekBackward()
            else if (  action == "${PlayerService::class.java.name}.action.PAUSE"    ) Player.instance.pause()
            else if (  action == "${PlayerService::class.java.name}.action.DISCONNECT" )
            {

                Logger.debug( Player.instance, "disconnect()" )
                Player.config.stateTracker.onStart()
            }
        }
    }
}
