package com.bellavex.model;

import java.io.Serializable;

/**
 * interface for all items
 */
public interface BaseItem extends Serializable {
    String getId();
}
