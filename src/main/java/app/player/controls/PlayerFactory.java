/*
 * Creates a PlayerUiController, passing the isMain flag to the implementation.
 */
package app.player.controls;

public interface PlayerFactory {
    PlayerUiController createPlayer(boolean isMain);
}
