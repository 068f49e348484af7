package com.norrilor.serendipity.internal.cvcql.profile;

/**
 * Whether the device belongs to a profile: yes, no, or not known yet. Stored as 1, 0 and -1.
 */
public enum ProfileTrilean {
    TRUE(1),
    FALSE(0),
    INDETERMINATE(-1);

    private final int value;

    ProfileTrilean(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The stored value of trilean (INDETERMINATE when null). */
    public static int getProfileTrilean(ProfileTrilean trilean) {
        return trilean == null ? INDETERMINATE.value : trilean.value;
    }

    /** The trilean stored as value; INDETERMINATE for any unknown value. */
    public static ProfileTrilean getProfileTrilean(int value) {
        for (ProfileTrilean trilean : values()) {
            if (trilean.value == value) {
                return trilean;
            }
        }
        return INDETERMINATE;
    }
}
