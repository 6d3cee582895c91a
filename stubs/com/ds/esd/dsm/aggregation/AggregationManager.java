// Stand-in of the host.
package com.ds.esd.dsm.aggregation;

import com.ds.esd.custom.ESDClass;
import com.ds.esd.custom.bean.ApiClassConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AggregationManager {
    private final Map<String, DomainInst> domains = new HashMap<>();
    private final Map<String, ESDClass> daoServices = new HashMap<>();
    private final Map<String, ApiClassConfig> apiClassConfigs = new HashMap<>();

    public DomainInst getDomainInstById(String domainId) {
        return domains.computeIfAbsent(domainId, DomainInst::new);
    }

    public void addAggEntity(String domainId, Set<String> names) {
        getDomainInstById(domainId).getAggEntityNames().addAll(names);
    }

    public ESDClass getDAOService(String tableName) {
        return daoServices.get(tableName);
    }

    public void addDAOService(String tableName, ESDClass esdClass, ApiClassConfig apiClassConfig) {
        daoServices.put(tableName, esdClass);
        updateApiClassConfig(apiClassConfig);
    }

    public AggEntityConfig getAggEntityConfig(String className, String domainId) {
        for (ESDClass esdClass : daoServices.values()) {
            if (esdClass.getClassName().equals(className)) {
                return new AggEntityConfig(esdClass);
            }
        }
        return null;
    }

    public ApiClassConfig getApiClassConfig(String className, String domainId) {
        return apiClassConfigs.get(className);
    }

    public void updateApiClassConfig(ApiClassConfig apiClassConfig) {
        apiClassConfigs.put(apiClassConfig.getClassName(), apiClassConfig);
    }
}
