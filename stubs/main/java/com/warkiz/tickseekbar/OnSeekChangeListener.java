// Stand-in for the TickSeekBar library's OnSeekChangeListener (com.warkiz.tickseekbar), which is not
// served here. Written from the app's callers, with the library's method names.
package com.warkiz.tickseekbar;

public interface OnSeekChangeListener {

    /** The user moved the bar; the params carry the new progress. */
    void onSeeking(SeekParams seekParams);

    /** The user started a drag. */
    void onStartTrackingTouch(TickSeekBar seekBar);

    /** The user ended a drag. */
    void onStopTrackingTouch(TickSeekBar seekBar);
}
