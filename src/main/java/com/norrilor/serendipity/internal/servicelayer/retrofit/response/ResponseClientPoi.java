/*
 * Parses a point-of-interest set response: its set id and the PoiTile list under tile_ids. Both
 * fields are public and stay null when their key is absent.
 */
package com.norrilor.serendipity.internal.servicelayer.retrofit.response;

import app.media.StringUtils;

import com.norrilor.serendipity.internal.servicelayer.serialisable.poi.PoiTile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseClientPoi implements Serializable {

  private static final long serialVersionUID = -5236370103931498835L;
  @SerializedName("set_id") public String setId;
  @SerializedName("tile_ids") public List<PoiTile> poiTiles;

  /**
   * Hands the builder, the tile list and the closing brace to StringUtils.appendListAndChar, which
   * builds the returned text.
   */
  @Override public String toString() {
    return StringUtils.appendListAndChar(new StringBuilder("ResponseClientPoi{").append("setId=").append(setId).append("poiTiles="), poiTiles, '}');
  }

  public List<PoiTile> getPoiTiles() {
    return poiTiles;
  }

  public String getSetId() {
    return setId;
  }
}
