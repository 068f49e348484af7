/*
 * Gson-mapped profile made of a metadata object and the query that defines it, read from the
 * metadata and query keys. Both stay null when their keys are absent, and toString prints both.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CvcqlProfile implements Serializable {

  private static final long serialVersionUID = -8173849365154648279L;

  @SerializedName(value = "metadata")
  public CvcqlMetadata metadata;

  @SerializedName(value = "query")
  public CvcqlQuery query;

  public CvcqlMetadata getMetadata() {
    return metadata;
  }

  public CvcqlQuery getQuery() {
    return query;
  }

  public void setMetadata(CvcqlMetadata metadata) {
    this.metadata = metadata;
  }

  public void setQuery(CvcqlQuery query) {
    this.query = query;
  }

  @Override
  public String toString() {
    return "CvcqlProfile{" +
        "metadata=" + metadata +
        ", query=" + query +
        '}';
  }
}
