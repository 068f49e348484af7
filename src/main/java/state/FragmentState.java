/*
 * Mutable holder pairing a FragmentActivity with shown and hidden flags.
 */
package state;

import androidx.fragment.app.FragmentActivity;

public final class FragmentState {

    public FragmentActivity fragment;
    public boolean isShown;
    public boolean isHidden;

}
