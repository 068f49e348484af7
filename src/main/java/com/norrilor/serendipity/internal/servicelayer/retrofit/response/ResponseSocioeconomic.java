/*
 * Holds a socioeconomic response: a version number, a classification name and the SeiTile list
 * found under tile_ids, all as public fields.
 */
package com.norrilor.serendipity.internal.servicelayer.retrofit.response;

import app.media.CodecHelper;

import com.norrilor.serendipity.internal.servicelayer.serialisable.socioeconomic.SeiTile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseSocioeconomic implements Serializable {
  private static final long serialVersionUID = 7101552404061115582L;

  @SerializedName("version") public int version;
  @SerializedName("classification") public String classification;
  @SerializedName("tile_ids") public List<SeiTile> seiTiles;

  /**
   * Appends the classification and the tile list, whose own toString gives its text. It then hands
   * the builder, version and closing brace to CodecHelper.appendIntAndChar to finish.
   */
  @Override public String toString() {
    return CodecHelper.appendIntAndChar(new StringBuilder("ResponseClientPoi{").append("classification=")
      .append(classification)
      .append("seiTiles=")
      .append(seiTiles)
      .append("version="), version, '}');
  }

  public String getClassification() {
    return classification;
  }

  public List<SeiTile> getSeiTiles() {
    return seiTiles;
  }

  public int getVersion() {
    return version;
  }
}
