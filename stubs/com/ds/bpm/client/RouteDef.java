// Stand-in of the host.
package com.ds.bpm.client;

public class RouteDef {
    private final String name;
    private final String toActivityDefId;
    private final ActivityDef toActivityDef;

    public RouteDef(String name, String toActivityDefId, ActivityDef toActivityDef) {
        this.name = name;
        this.toActivityDefId = toActivityDefId;
        this.toActivityDef = toActivityDef;
    }

    public String getName() {
        return name;
    }

    public String getToActivityDefId() {
        return toActivityDefId;
    }

    public ActivityDef getToActivityDef() {
        return toActivityDef;
    }
}
