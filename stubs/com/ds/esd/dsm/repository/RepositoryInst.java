// Stand-in of the host.
package com.ds.esd.dsm.repository;

import java.util.LinkedHashSet;
import java.util.Set;

public class RepositoryInst {
    private final String projectName;
    private final Set<String> tableNames = new LinkedHashSet<>();

    public RepositoryInst(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }

    public Set<String> getTableNames() {
        return tableNames;
    }
}
