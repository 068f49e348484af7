/*
 * Gson-mapped woo action from a notification's woos_action key: a display date string, an integer
 * index and offset, a start_or_end string and a list of ranges. The integers default to 0 and
 * ranges to an empty list when their keys are missing.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class CvcqlWooAction implements Serializable {

  private static final long serialVersionUID = -5573257686595407427L;

  @SerializedName(value = "display_date")
  public String displayDate;

  @SerializedName(value = "index")
  public int index;

  @SerializedName(value = "offset")
  public int offset;

  /**
   * Typed as Object, so Gson fills each element with its generic JSON form, such as a map for an
   * object or a Double for a number.
   */
  @SerializedName(value = "ranges")
  public List<Object> ranges = new ArrayList<>();

  @SerializedName(value = "start_or_end")
  public String startEnd;

  public String getDisplayDate() {
    return displayDate;
  }

  public int getIndex() {
    return index;
  }

  public int getOffset() {
    return offset;
  }

  public List<Object> getRanges() {
    return ranges;
  }

  public String getStartEnd() {
    return startEnd;
  }

  public void setDisplayDate(String displayDate) {
    this.displayDate = displayDate;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public void setRanges(List<Object> ranges) {
    this.ranges = ranges;
  }

  public void setStartEnd(String startEnd) {
    this.startEnd = startEnd;
  }

}
