// Stand-in for the maker's timer driven by a given clock, which can be reset.
package com.bralevo.utils.timer;

public class SyntheticTimer extends Timer {

    public void reset() {
        actions.clear();
        now = 0;
    }
}
