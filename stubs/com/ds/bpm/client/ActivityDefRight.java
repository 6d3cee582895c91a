// Stand-in of the host.
package com.ds.bpm.client;

import com.ds.bpm.enums.activitydef.ActivityDefPerformtype;

public class ActivityDefRight {
    private final ActivityDefPerformtype performType;

    public ActivityDefRight(ActivityDefPerformtype performType) {
        this.performType = performType;
    }

    public ActivityDefPerformtype getPerformType() {
        return performType;
    }
}
