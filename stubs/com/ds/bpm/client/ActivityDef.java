// Stand-in of the host.
package com.ds.bpm.client;

import com.ds.bpm.enums.activitydef.ActivityDefSplit;

public class ActivityDef {
    private final ActivityDefSplit split;
    private final ProcessDefVersion processDefVersion;
    private final ActivityDefRight rightAttribute;

    public ActivityDef(ActivityDefSplit split, ProcessDefVersion processDefVersion, ActivityDefRight rightAttribute) {
        this.split = split;
        this.processDefVersion = processDefVersion;
        this.rightAttribute = rightAttribute;
    }

    public ActivityDefSplit getSplit() {
        return split;
    }

    public ProcessDefVersion getProcessDefVersion() {
        return processDefVersion;
    }

    public ActivityDefRight getRightAttribute() {
        return rightAttribute;
    }
}
