// Stand-in of the host.
package com.ds.esd.dsm.aggregation;

import com.ds.esd.custom.ESDClass;
import com.ds.esd.dsm.DSMFactory;

import java.util.LinkedHashSet;
import java.util.Set;

public class DomainInst {
    private final String projectVersionName;
    private final Set<String> aggEntityNames = new LinkedHashSet<>();

    public DomainInst(String projectVersionName) {
        this.projectVersionName = projectVersionName;
    }

    public ESDClass getDAOService(String tableName) {
        return aggEntityNames.contains(tableName) ? DSMFactory.getInstance().getAggregationManager().getDAOService(tableName) : null;
    }

    public Set<String> getAggEntityNames() {
        return aggEntityNames;
    }

    public String getProjectVersionName() {
        return projectVersionName;
    }
}
