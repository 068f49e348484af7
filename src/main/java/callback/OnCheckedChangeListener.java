package callback;

import android.widget.CompoundButton;

/**
 * A binding's switch listener: hands a check change to the binding with the id of the switch's source.
 */
public final class OnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /** The binding that takes its switches' changes. */
    public interface CheckHandler {
        void onCheckedChanged(int sourceId, boolean checked);
    }

    private final CheckHandler handler;
    private final int sourceId;

    public OnCheckedChangeListener(CheckHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        handler.onCheckedChanged(sourceId, checked);
    }
}
