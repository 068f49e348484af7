package listeners;

import android.widget.CompoundButton;

/**
 * A binding's checked-change callback: a switch's change goes to the binding's handler together with the id
 * that the binding gave this callback.
 */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The binding side. The bindings name their callback in two ways; the first passes the call on to the
     * second, so the change reaches whichever of them the binding overrides.
     */
    public interface CheckHandler {
        default void handleCheckedChanged(int sourceId, boolean checked) {
            onSwitchChanged(sourceId, checked);
        }

        default void onSwitchChanged(int sourceId, boolean checked) {
            throw new UnsupportedOperationException(getClass().getName() + " handles no checked callback " + sourceId);
        }
    }

    private final CheckHandler handler;
    private final int sourceId;

    public CheckedListener(CheckHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        handler.handleCheckedChanged(sourceId, checked);
    }
}
