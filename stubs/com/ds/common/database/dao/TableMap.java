// Stand-in of the host.
package com.ds.common.database.dao;

import java.util.HashMap;

public class TableMap extends HashMap<String, Object> {
    public String getTableName() {
        return (String) get("tableName");
    }

    public String getConfigKey() {
        return (String) get("configKey");
    }
}
