// Stand-in for the Didomi consent SDK's DidomiToggle (not served): a three-state consent switch.
package io.didomi.sdk.view.mobile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DidomiToggle extends View {
    /** The toggle's states (the shrunk build's b_2). */
    public enum b_2 { DISABLED, UNKNOWN, ENABLED }

    private b_2 state = b_2.UNKNOWN;
    private boolean animate;

    public DidomiToggle(Context context) {
        super(context);
    }

    public DidomiToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public boolean getAnimate() {
        return animate;
    }

    public b_2 getState() {
        return state;
    }

    public void setState(b_2 state) {
        this.state = state;
        invalidate();
    }
}
