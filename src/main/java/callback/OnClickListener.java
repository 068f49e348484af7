package callback;

import android.view.View;

/**
 * A binding's click listener: hands a click on a view to the binding with the id of the view's source.
 */
public final class OnClickListener implements View.OnClickListener {

    /** The binding that takes its views' clicks. */
    public interface ClickHandler {
        void onClick(int sourceId);
    }

    private final ClickHandler handler;
    private final int sourceId;

    public OnClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId);
    }
}
