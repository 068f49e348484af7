/*
 * Subclass of MediaService that adds no members of its own.
 */
package com.renvolia.framework.player;

public final class PlayerDelegate extends MediaService {
}
