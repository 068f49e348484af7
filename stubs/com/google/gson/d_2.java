// Stand-in for gson's shrunk GsonBuilder (d_2): collects the options, then builds a served Gson.
package com.google.gson;

public class d_2 {
    private final GsonBuilder builder = new GsonBuilder();

    public d_2 excludeFieldsWithModifiers(int... modifiers) {
        builder.excludeFieldsWithModifiers(modifiers);
        return this;
    }

    public Gson create() {
        return builder.create();
    }
}
