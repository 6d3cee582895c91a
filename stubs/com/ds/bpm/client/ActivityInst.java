// Stand-in of the host.
package com.ds.bpm.client;

import java.util.List;

public class ActivityInst {
    private final String activityInstId;
    private final ProcessInst processInst;
    private final ActivityDef activityDef;
    private final List<RouteDef> nextRoutes;
    private final boolean canPerform;

    public ActivityInst(String activityInstId, ProcessInst processInst, ActivityDef activityDef, List<RouteDef> nextRoutes, boolean canPerform) {
        this.activityInstId = activityInstId;
        this.processInst = processInst;
        this.activityDef = activityDef;
        this.nextRoutes = nextRoutes;
        this.canPerform = canPerform;
    }

    public String getActivityInstId() {
        return activityInstId;
    }

    public String getProcessInstId() {
        return processInst.getProcessInstId();
    }

    public ProcessInst getProcessInst() {
        return processInst;
    }

    public ProcessDefVersion getProcessDefVersion() {
        return processInst.getProcessDefVersion();
    }

    public ActivityDef getActivityDef() {
        return activityDef;
    }

    public List<RouteDef> getNextRoutes() {
        return nextRoutes;
    }

    public boolean isCanPerform() {
        return canPerform;
    }
}
