// Stand-in for the TickSeekBar library's seek bar view (com.warkiz.tickseekbar), which is not served
// here. Written from the app's callers: a plain android SeekBar whose float setters round to its
// whole-number progress, and whose changes by the user reach an OnSeekChangeListener.
package com.warkiz.tickseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TickSeekBar extends SeekBar {

    private OnSeekChangeListener listener;

    public TickSeekBar(Context context) {
        this(context, null);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.onSeeking(new SeekParams(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(TickSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(TickSeekBar.this);
                }
            }
        });
    }

    public void setMin(float min) {
        super.setMin(Math.round(min));
    }

    public void setMax(float max) {
        super.setMax(Math.round(max));
    }

    public void setProgress(float progress) {
        super.setProgress(Math.round(progress));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }
}
