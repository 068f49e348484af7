/*
 * Abstract player controls parameterised by a PlayerConfig subtype and bearer type; it declares
 * nothing more.
 */
package com.renvolia.framework.base.player;

import app.media2.Selectable;
import playerconfig.PlayerConfig;

public abstract class BasePlayer<PConfig extends PlayerConfig, BearerType extends Selectable> implements PlayerControls<BearerType> {
}
