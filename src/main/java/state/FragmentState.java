package state;

import androidx.fragment.app.q_2;

public final class FragmentState {

    public q_2 fragment;
    public boolean isShown;
    public boolean isHidden;

}
