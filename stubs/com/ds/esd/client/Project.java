// Stand-in of the host.
package com.ds.esd.client;

public class Project {
    private final String projectName;

    public Project(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }
}
