// Stand-in of the host.
package com.ds.common.database.bpm;

public enum DefaultColEnum {
    processInstId("流程实例ID"), activityInstId("活动实例ID"), activityHistoryId("活动历史ID"), userId("用户ID");

    public final String name = name();
    public final String dbtype = "varchar";
    public final int length = 64;
    public final String cnname;

    DefaultColEnum(String cnname) {
        this.cnname = cnname;
    }

    public String getName() {
        return name;
    }
}
