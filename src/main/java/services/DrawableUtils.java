package services;

/** Base of the options a location provider is set up with. */
public abstract class DrawableUtils {
}
