// Stand-in of the host.
package com.ds.common.database.dao;

import java.util.HashMap;

public class DBMap extends HashMap<String, Object> {
    private String tableName;
    private String configKey;
    private String pkName;

    public DBMap(String tableName, String configKey, String pkName) {
        this.tableName = tableName;
        this.configKey = configKey;
        this.pkName = pkName;
    }

    public String getTableName() {
        return tableName;
    }

    public String getConfigKey() {
        return configKey;
    }

    public String getPkName() {
        return pkName;
    }

    public Object getPkValue() {
        return get(pkName);
    }

    public void setPkValue(Object pkValue) {
        put(pkName, pkValue);
    }
}
