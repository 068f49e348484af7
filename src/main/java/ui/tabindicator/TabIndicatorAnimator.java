/*
 * Animates a tab indicator between two tabs by moving its edges at different rates. The leading
 * edge follows a sine curve and the trailing edge a one-minus-cosine curve, so the indicator
 * stretches mid-way and then shrinks onto the target. Only the left and right bounds change; top
 * and bottom are kept.
 */
package ui.tabindicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import motion.Interpolators;

public final class TabIndicatorAnimator extends com.google.android.material.tabs.a_2 {

    @Override
    public final void b(@NonNull com.google.android.material.tabs.TabLayout tabLayout,
                        @NonNull View startTitle, @NonNull View endTitle,
                        float fraction, @NonNull Drawable indicator) {
        @NonNull RectF startIndicator = com.google.android.material.tabs.a_2.a(tabLayout, startTitle);
        @NonNull RectF endIndicator = com.google.android.material.tabs.a_2.a(tabLayout, endTitle);

        final float widthLeftFraction;
        final float widthRightFraction;
        // Equal left edges take the else branch, which makes no difference, because both left and
        // right then move by zero.
        if (startIndicator.left < endIndicator.left) {
            // Moving Right
            // Right indicator edge should scale faster than the left
            widthLeftFraction = (float) (1 - Math.cos(fraction * Math.PI / 2));
            widthRightFraction = (float) Math.sin(fraction * Math.PI / 2);
        } else {
            // Moving left
            // Left indicator edge should scale faster than the right
            widthLeftFraction = (float) Math.sin(fraction * Math.PI / 2);
            widthRightFraction = (float) (1 - Math.cos(fraction * Math.PI / 2));
        }

        final LinearInterpolator linearInterpolator = Interpolators.LINEAR;
        // Example, moving right from 0–100 to 200–300 at fraction 0.5: the left fraction is about
        // 0.293 and the right about 0.707. So left = 0 + round(58.6) = 59 and right = 100 +
        // round(141.4) = 241, giving a width of 182. At fractions 0 and 1 both curves meet
        // exactly.
        final int newLeft = (int) startIndicator.left
                + Math.round(widthLeftFraction * ((int) endIndicator.left - (int) startIndicator.left));
        final int newRight = (int) startIndicator.right
                + Math.round(widthRightFraction * ((int) endIndicator.right - (int) startIndicator.right));

        indicator.setBounds(newLeft, indicator.getBounds().top, newRight, indicator.getBounds().bottom);
    }
}
