package com.renvolia.framework.base.player;

public final class PlayerUtils {
}
