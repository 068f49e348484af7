/*
 * Abstract holder, generic over any config type, with no members.
 */
package com.renvolia.framework.base.consent;

public abstract class ConsentConfigHolder<CMConfig> {
}
