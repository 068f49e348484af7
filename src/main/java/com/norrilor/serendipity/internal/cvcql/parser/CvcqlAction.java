package com.norrilor.serendipity.internal.cvcql.parser;

/** A parsed CVCQL action (a push-triggered action of the serendipity SDK). */
public final class CvcqlAction {

    /** What an action does: show a journey, add to the calendar, or something not known to this version. */
    public enum Type {
        UNKNOWN,
        JOURNEY,
        CALENDAR
    }

    private CvcqlAction() {
    }
}
