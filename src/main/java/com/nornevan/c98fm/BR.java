package com.nornevan.c98fm;

/** Ids of the bindable properties the layouts' bindings use (0 stands for all of them). */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 51;
}
