// Stand-in for the TickSeekBar library's SeekParams (com.warkiz.tickseekbar), which is not served
// here. Written from the app's callers, which read only the progress, as field a.
package com.warkiz.tickseekbar;

public class SeekParams {

    /** The progress of the bar. */
    public int a;

    SeekParams(int progress) {
        this.a = progress;
    }
}
