package com.nornevan.c98fm;

/**
 * Ids of the app's bindable properties and layout variables, as the bindings notify them:
 * 0 is every property at once, 51 the layouts' view model variable.
 */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 51;
}
