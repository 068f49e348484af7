package listeners;

import android.view.View;

/**
 * A binding's click callback: a view's click goes to the binding's handler together with the id that the
 * binding gave this callback, so that one handler method serves all of the binding's clickable views.
 */
public final class ClickListener implements View.OnClickListener {

    /**
     * The binding side. The bindings name their callback method in several ways; each name passes the call on
     * to the next one, so the call reaches whichever of them the binding overrides.
     */
    public interface ClickHandler {
        default void onClick(int sourceId) {
            handleClick(sourceId);
        }

        default void handleClick(int sourceId) {
            onItemClick(sourceId);
        }

        default void onItemClick(int sourceId) {
            onClickCallback(sourceId);
        }

        default void onClickCallback(int sourceId) {
            _internalCallbackOnClick(sourceId);
        }

        default void _internalCallbackOnClick(int sourceId) {
            element_click(sourceId);
        }

        default void element_click(int sourceId) {
            onClickListener(sourceId);
        }

        default void onClickListener(int sourceId) {
            throw new UnsupportedOperationException(getClass().getName() + " handles no click callback " + sourceId);
        }
    }

    /** The same handler under its other name. */
    public interface Listener extends ClickHandler {
    }

    private final ClickHandler handler;
    private final int sourceId;

    public ClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId);
    }
}
