// Stand-in of the host.
package com.ds.bpm.client;

public class ProcessInst {
    private final String processInstId;
    private final ProcessDefVersion processDefVersion;

    public ProcessInst(String processInstId, ProcessDefVersion processDefVersion) {
        this.processInstId = processInstId;
        this.processDefVersion = processDefVersion;
    }

    public String getProcessInstId() {
        return processInstId;
    }

    public ProcessDefVersion getProcessDefVersion() {
        return processDefVersion;
    }
}
