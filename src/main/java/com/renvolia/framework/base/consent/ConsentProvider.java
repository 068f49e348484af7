/*
 * Supplies the current user consent as a single string.
 */
package com.renvolia.framework.base.consent;

public interface ConsentProvider {
  String getConsentString();
}
