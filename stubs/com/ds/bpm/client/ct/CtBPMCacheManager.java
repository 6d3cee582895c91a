// Stand-in of the host.
package com.ds.bpm.client.ct;

import com.ds.bpm.client.ProcessDefVersion;
import com.ds.common.JDSException;

import java.util.HashMap;
import java.util.Map;

public class CtBPMCacheManager {
    private static final CtBPMCacheManager INSTANCE = new CtBPMCacheManager();
    private final Map<String, ProcessDefVersion> processDefCache = new HashMap<>();

    public static CtBPMCacheManager getInstance() {
        return INSTANCE;
    }

    public Map<String, ProcessDefVersion> getProcessDefCache() {
        return processDefCache;
    }

    public void clearProcessDefCache(String processDefVersionId) throws JDSException {
        processDefCache.remove(processDefVersionId);
    }
}
