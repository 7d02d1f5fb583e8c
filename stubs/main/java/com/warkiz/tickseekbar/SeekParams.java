// Stand-in for the TickSeekBar library's SeekParams (com.warkiz.tickseekbar), which is not served
// here. Written from the app's callers, which read only the progress.
package com.warkiz.tickseekbar;

public class SeekParams {

    /** The progress of the bar. */
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
