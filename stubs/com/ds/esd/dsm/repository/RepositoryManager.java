// Stand-in of the host.
package com.ds.esd.dsm.repository;

import com.ds.common.JDSException;
import com.ds.common.database.metadata.TableInfo;
import com.ds.esd.client.ESDFacrory;
import com.ds.esd.dsm.repository.database.proxy.DSMTableProxy;

import java.util.HashMap;
import java.util.Map;

public class RepositoryManager {
    private final Map<String, RepositoryInst> repositories = new HashMap<>();

    public DSMTableProxy getTableProxyByName(String tableName, String projectVersionName) throws JDSException {
        TableInfo tableInfo = ESDFacrory.getESDClient().getTableInfoByFullName(tableName);
        if (tableInfo == null) {
            throw new JDSException("no table " + tableName);
        }
        return new DSMTableProxy(tableInfo);
    }

    public RepositoryInst getProjectRepository(String projectName) {
        return repositories.computeIfAbsent(projectName, RepositoryInst::new);
    }
}
