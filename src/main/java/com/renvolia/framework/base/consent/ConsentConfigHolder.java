package com.renvolia.framework.base.consent;

public abstract class ConsentConfigHolder<CMConfig extends com.google.android.gms.internal.cast.c_2> {
}
