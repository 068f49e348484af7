/*
 * Abstract consent provider over a BackgroundSyncHelper subtype; it declares no members.
 */
package com.renvolia.framework.base.consent;

import sync.BackgroundSyncHelper;

public abstract class BaseConsentManager<CMConfig extends BackgroundSyncHelper> implements ConsentProvider {
}
