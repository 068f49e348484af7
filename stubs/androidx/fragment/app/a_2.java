// Stand-in for the shrunk androidx.fragment.app.BackStackRecord (a_2): a fragment transaction on a manager, with the shrunk member names its callers use.
package androidx.fragment.app;

public class a_2 {
    private final FragmentTransaction transaction;

    public a_2(FragmentManager manager) {
        transaction = manager.beginTransaction();
    }

    /** Adds the transaction to the back stack under the name (addToBackStack). */
    public final a_2 c(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** Replaces the fragment in the container (replace). */
    public final a_2 e(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    /** Sets the enter, exit, pop-enter and pop-exit animations (setCustomAnimations). */
    public final a_2 f(int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    /** Commits the transaction (commit). */
    public final int h() {
        return transaction.commit();
    }
}
