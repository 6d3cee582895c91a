// Stand-in of the host.
package com.ds.esd.client;

import com.ds.common.JDSException;
import com.ds.common.database.metadata.MetadataFactory;
import com.ds.common.database.metadata.TableInfo;
import com.ds.esd.tool.module.EUModule;

import java.util.HashMap;
import java.util.Map;

public class ESDClient {
    private final Map<String, EUModule> modules = new HashMap<>();

    public TableInfo getTableInfoByFullName(String tableName) throws JDSException {
        return getDbFactory("bpm").getTableInfo(tableName);
    }

    public MetadataFactory getDbFactory(String configKey) {
        return new MetadataFactory(configKey);
    }

    public Project getProjectByName(String projectName) {
        return new Project(projectName);
    }

    public Map<String, EUModule> getModules() {
        return modules;
    }

    public void delModule(EUModule module) {
        modules.remove(module.getClassName());
    }
}
