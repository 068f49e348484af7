/*
 * Player controls that can also report whether they are currently connected.
 */
package com.renvolia.framework.base.player;

import app.media2.Selectable;

public interface ConnectablePlayer<BearerType extends Selectable> extends PlayerControls<BearerType> {
  boolean isConnected();
}
