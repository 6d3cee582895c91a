// Stand-in of the host.
package com.ds.bpm.engine;

import com.ds.bpm.client.ProcessDef;

import java.util.Map;

public class WorkflowClientService {
    private final ConnectInfo connectInfo;
    private final Map<String, ProcessDef> processDefs;

    public WorkflowClientService(ConnectInfo connectInfo, Map<String, ProcessDef> processDefs) {
        this.connectInfo = connectInfo;
        this.processDefs = processDefs;
    }

    public ConnectInfo getConnectInfo() {
        return connectInfo;
    }

    public ProcessDef getProcessDef(String processDefId) throws BPMException {
        ProcessDef processDef = processDefs.get(processDefId);
        if (processDef == null) {
            throw new BPMException("no process definition " + processDefId);
        }
        return processDef;
    }
}
