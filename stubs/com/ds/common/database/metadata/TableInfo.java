// Stand-in of the host.
package com.ds.common.database.metadata;

import java.util.List;

public class TableInfo {
    private final String name;
    private final String configKey;
    private final String pkName;
    private final List<ColInfo> colList;

    public TableInfo(String name, String configKey, String pkName, List<ColInfo> colList) {
        this.name = name;
        this.configKey = configKey;
        this.pkName = pkName;
        this.colList = colList;
    }

    public String getName() {
        return name;
    }

    public String getConfigKey() {
        return configKey;
    }

    public String getPkName() {
        return pkName;
    }

    public List<ColInfo> getColList() {
        return colList;
    }

    public ColInfo getCoInfoByName(String colName) {
        for (ColInfo colInfo : colList) {
            if (colInfo.getName().equals(colName)) {
                return colInfo;
            }
        }
        return null;
    }
}
