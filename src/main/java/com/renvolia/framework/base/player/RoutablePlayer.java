/*
 * Abstract connectable player that can be directed to media routes: it takes a MediaRouteSelector,
 * attaches a themeable route button and lists its known routes.
 */
package com.renvolia.framework.base.player;

import com.renvolia.framework.cast.v3.view.mediarouter.ThemeableMediaRouteButton;

import app.media2.Selectable;
import playerconfig.PlayerConfig;

import java.util.ArrayList;

public abstract class RoutablePlayer<PConfig extends PlayerConfig, BearerType extends Selectable> implements ConnectablePlayer<BearerType> {
  public abstract void setRouteSelector(androidx.mediarouter.media.MediaRouteSelector routeSelector);

  public abstract void attachRouteButton(final ThemeableMediaRouteButton btnRoute);

  public abstract ArrayList getRoutes();
}
