// Stand-in of the host.
package com.ds.bpm.client;

import java.util.List;

public class FormDef {
    private final List<String> tableNames;

    public FormDef(List<String> tableNames) {
        this.tableNames = tableNames;
    }

    public List<String> getTableNames() {
        return tableNames;
    }
}
