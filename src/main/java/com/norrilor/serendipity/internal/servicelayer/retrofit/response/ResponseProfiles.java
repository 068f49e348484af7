/*
 * Holds a profiles response: the profile parents under profiles and the assignments under
 * profile_assignments, both as public lists that setters may replace. The two getters treat null
 * differently. The assignments getter substitutes an empty list, while the parent getter returns
 * null as is.
 */
package com.norrilor.serendipity.internal.servicelayer.retrofit.response;

import android.text.TextUtils;

import com.norrilor.serendipity.internal.cvcql.parser.CvcqlAssignment;
import com.norrilor.serendipity.internal.cvcql.parser.CvcqlProfileParent;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.ListUtils;

public class ResponseProfiles implements Serializable {
  private static final long serialVersionUID = 2320356148874110149L;

  @SerializedName("profiles") public List<CvcqlProfileParent> cvcqlProfileParentList;
  @SerializedName("profile_assignments") public List<CvcqlAssignment> cvcqlAssignmentList;

  /**
   * The empty list is new on each call, so adding to it changes nothing stored.
   */
  public List<CvcqlAssignment> getCvcqlAssignmentsList() {
    return cvcqlAssignmentList == null ? new ArrayList<CvcqlAssignment>() : cvcqlAssignmentList;
  }

  public List<CvcqlProfileParent> getCvcqlProfileParentList() {
    return cvcqlProfileParentList;
  }

  public void setCvcqlAssignmentsList(List<CvcqlAssignment> cvcqlAssignmentList) {
    this.cvcqlAssignmentList = cvcqlAssignmentList;
  }

  public void setCvcqlProfileParentList(List<CvcqlProfileParent> cvcqlProfileParentList) {
    this.cvcqlProfileParentList = cvcqlProfileParentList;
  }

  @Override public String toString() {
    // Follows the same rule as the parent list below: when ListUtils.isNotEmpty rejects the list
    // the text says null, otherwise the entries are joined with commas.
    String assignments = ListUtils.isNotEmpty(cvcqlAssignmentList) ? TextUtils.join(",", cvcqlAssignmentList) : "null";
    return "CvcqlProfiles{"
      + "cvcqlProfileParentList="
      + (ListUtils.isNotEmpty(cvcqlProfileParentList) ? TextUtils.join(",", cvcqlProfileParentList) : "null")
      + ", cvcqlAssignmentsList="
      + assignments
      + '}';
  }
}
