// Stand-in of the host.
package com.ds.bpm.client;

public class ActivityInstHistory {
    private final String activityHistoryId;
    private final String activityInstId;
    private final String processInstId;
    private final ActivityDef activityDef;

    public ActivityInstHistory(String activityHistoryId, String activityInstId, String processInstId, ActivityDef activityDef) {
        this.activityHistoryId = activityHistoryId;
        this.activityInstId = activityInstId;
        this.processInstId = processInstId;
        this.activityDef = activityDef;
    }

    public String getActivityHistoryId() {
        return activityHistoryId;
    }

    public String getActivityInstId() {
        return activityInstId;
    }

    public String getProcessInstId() {
        return processInstId;
    }

    public ActivityDef getActivityDef() {
        return activityDef;
    }
}
