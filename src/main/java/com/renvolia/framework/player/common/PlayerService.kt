/*
 * Abstract Android Service base for player services; it declares no members.
 */
package com.renvolia.framework.player.common

import android.app.Service

abstract class PlayerService : Service()
