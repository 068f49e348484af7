// Stands in for com.lukelorusso.verticalseekbar.VerticalSeekBar, the equalizer bar's seek bar (not served).
package com.lukelorusso.verticalseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A seek bar that reports each progress change (0..max) to a single Kotlin listener. */
public class VerticalSeekBar extends SeekBar {
    private Function1<? super Integer, Unit> onProgressChangeListener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onProgressChangeListener != null) {
                    onProgressChangeListener.invoke(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public Function1<? super Integer, Unit> getOnProgressChangeListener() {
        return onProgressChangeListener;
    }

    public void setOnProgressChangeListener(Function1<? super Integer, Unit> listener) {
        this.onProgressChangeListener = listener;
    }
}
