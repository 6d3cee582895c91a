// Stand-in of the host.
package com.ds.esd.dsm.repository.database.proxy;

import com.ds.common.database.metadata.TableInfo;

public class DSMTableProxy {
    private final TableInfo table;

    public DSMTableProxy(TableInfo table) {
        this.table = table;
    }

    public TableInfo getTable() {
        return table;
    }

    public String getFieldName() {
        return table.getName().toLowerCase();
    }
}
