/*
 * Form-data map that loads one record per form id from the table bound to that form. The lookup
 * column depends on the source: an activity instance, an activity history or a process instance.
 * get and getDAO first return an entry already held in the map. Otherwise they query, then keep
 * the result both in the map and in DBDataFactory's shared cache under "formId[id]".
 * getTableInfoById finds the table and adds any missing DefaultColEnum columns through checkTable
 * before a query runs. clone copies the loaded records into another map under new primary keys.
 */
package com.ds.esd.bpm.data;

import com.ds.bpm.client.ActivityInst;
import com.ds.bpm.client.ActivityInstHistory;
import com.ds.bpm.client.ProcessDefVersion;
import com.ds.bpm.client.ProcessInst;
import com.ds.bpm.client.data.DataFactory;
import com.ds.bpm.client.data.DataMap;
import com.ds.bpm.engine.BPMException;
import com.ds.bpm.engine.WorkflowClientService;
import com.ds.common.JDSException;
import com.ds.common.cache.Cache;
import com.ds.common.cache.CacheSizes;
import com.ds.common.cache.Cacheable;
import com.ds.common.database.bpm.DefaultColEnum;
import com.ds.common.database.dao.DAOCondition;
import com.ds.common.database.dao.DAOException;
import com.ds.common.database.dao.DAOFactory;
import com.ds.common.database.dao.DBMap;
import com.ds.common.database.metadata.ColInfo;
import com.ds.common.database.metadata.TableInfo;
import com.ds.common.query.Operator;
import com.ds.esb.config.EsbBeanAnnotation;
import com.ds.esd.client.ESDClient;
import com.ds.esd.client.ESDFacrory;
import com.ds.esd.dsm.DSMFactory;
import com.ds.esd.dsm.repository.database.proxy.DSMTableProxy;
import com.ds.jds.core.esb.EsbUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Registered as the ESB bean "DataMap", built by the expression "DBDataMap()".
 */
@EsbBeanAnnotation(
        id = "DataMap",
        expressionArr = "DBDataMap()"
)
public class DBDataMap<K, T> extends DataMap implements Cacheable {

    private static final long serialVersionUID = 1L;

    private String systemCode;


    public DBDataMap() {
        super();
    }

    /**
     * source and userId are fields inherited from DataMap; the lookup methods below read source to
     * choose their query.
     */
    public DBDataMap(Object source, String userId, String systemCode) {
        super();
        this.source = source;
        this.userId = userId;
        this.systemCode = systemCode;
    }

    /**
     * The tables come from the form definition of the given process version. The process
     * definition's classification serves as the project version name for the repository lookup.
     */
    TableInfo getTableInfoById(ProcessDefVersion version, String formId) throws JDSException {
        List<String> tableNames = version.getFormDef().getTableNames();
        WorkflowClientService workflowClient = EsbUtil.parExpression("$BPMC", WorkflowClientService.class);
        String projectVersionName = workflowClient.getProcessDef(version.getProcessDefId()).getClassification();
        TableInfo tableInfo = null;
        for (String tableName : tableNames) {
            DSMTableProxy tableProxy = DSMFactory.getInstance().getRepositoryManager().getTableProxyByName(tableName, projectVersionName);
            // The loop does not stop at a match, so the last table whose field name ends with
            // formId wins. With field names "aForm" and "bForm" and formId "Form", "bForm" is
            // chosen. If nothing matches, formId is looked up as a full table name.
            if (tableProxy.getFieldName().endsWith(formId)) {
                tableInfo = tableProxy.getTable();
            }
        }
        if (tableInfo == null) {
            tableInfo = getEsdClient().getTableInfoByFullName(formId);
        }
        checkTable(tableInfo);
        return tableInfo;
    }

    /**
     * The cached value is read first, but the query always runs and replaces it only when a row is
     * found. The cache is therefore a fallback for an empty result or a failed query. Unlike the
     * other two loaders, this one returns null when no row and no cached value exist, which lets
     * getDAO fall back to the process-level record.
     */
    public <T> T getActivityInstData(String formId, Class<T> tClass) throws JDSException {
        ActivityInst activityInst = (ActivityInst) source;
        String dataKey = formId + "[" + activityInst.getActivityInstId() + "]";
        Cache<String, Object> cache = DBDataFactory.getInstance().getDataCache();
        T dao = (T) cache.get(dataKey);

        // A JDSException from the table lookup or column check propagates to the caller before any
        // query runs.
        TableInfo tableInfo = this.getTableInfoById(activityInst.getProcessDefVersion(), formId);

        DAOFactory<T> factory = null;
        try {
            factory = new DAOFactory(tableInfo.getConfigKey(), tableInfo.getName(), tClass);
            DAOCondition condition = factory.getDAO().createCondition(DefaultColEnum.activityInstId.name, Operator.EQUALS, activityInst.getActivityInstId());
            List<T> daos = factory.getDAO().find(condition);
            // When several rows share the activity id, the first returned is used.
            if (daos != null && daos.size() > 0) {
                dao = daos.get(0);
                // Here the table and key details are copied into the map entries only for a found
                // row; the other two loaders copy them only for a newly created bean.
                if (dao instanceof DBMap) {
                    ((DBMap) dao).put("tableName", ((DBMap) dao).getTableName());
                    ((DBMap) dao).put("configKey", ((DBMap) dao).getConfigKey());
                    ((DBMap) dao).put("pkValue", ((DBMap) dao).getPkValue());
                    ((DBMap) dao).put("pkName", ((DBMap) dao).getPkName());
                }
            }


        } catch (DAOException e) {
            // A query failure is printed, and the cached value, or null, is returned and cached
            // again.
            e.printStackTrace();

        } finally {

            if (factory != null) {
                factory.close();
            }
        }
        // Stores whatever dao holds, including null when nothing was found or cached.
        cache.put(dataKey, dao);
        return dao;

    }

    /**
     * Collects every DefaultColEnum column the table lacks, with its type, length and display name
     * taken from the enum. All of them are then added in a single modifyTableCols call.
     */
    private void checkTable(TableInfo tableInfo) throws JDSException {
        List<ColInfo> colInfos = new ArrayList<>();
        //检查表
        for (DefaultColEnum defaultColEnum : DefaultColEnum.values()) {
            if (tableInfo.getCoInfoByName(defaultColEnum.name) == null) {
                ColInfo colInfo = new ColInfo();
                colInfo.setName(defaultColEnum.name);
                colInfo.setColType(defaultColEnum.dbtype);
                colInfo.setLength(defaultColEnum.length);
                colInfo.setCnname(defaultColEnum.cnname);
                colInfos.add(colInfo);
            }
        }

        // The table is altered only when at least one column is missing. An alteration failure is
        // printed, not thrown, so the query that follows may still run against the unaltered
        // table.
        if (colInfos.size() > 0) {
            try {
                this.getEsdClient().getDbFactory(tableInfo.getConfigKey()).modifyTableCols(tableInfo.getName(), colInfos);
            } catch (DAOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The table comes from the version of the history's activity definition, and rows are matched
     * on the history id.
     */
    public <T> T getActivityHistoryData(String formId, Class<T> tClass) throws JDSException {
        ActivityInstHistory history = (ActivityInstHistory) source;
        TableInfo tableInfo = this.getTableInfoById(history.getActivityDef().getProcessDefVersion(), formId);
        DAOFactory<T> factory = null;
        String dataKey = formId + "[" + history.getActivityHistoryId() + "]";
        Cache<String, Object> cache = DBDataFactory.getInstance().getDataCache();
        T dao = (T) cache.get(dataKey);
        try {
            factory = new DAOFactory(tableInfo.getConfigKey(), tableInfo.getName(), tClass);
            DAOCondition condition = factory.getDAO().createCondition(DefaultColEnum.activityHistoryId.name, Operator.EQUALS, history.getActivityHistoryId());
            List<T> daos = factory.getDAO().find(condition);
            if (daos != null && daos.size() > 0) {
                dao = daos.get(0);
            } else {
                // When no row exists, a new empty bean is returned and cached; it is not saved
                // here. Saving happens in DBDataFactory.update.
                dao = (T) factory.getDAO().createBean();
                if (dao instanceof DBMap) {
                    ((DBMap) dao).put("tableName", ((DBMap) dao).getTableName());
                    ((DBMap) dao).put("configKey", ((DBMap) dao).getConfigKey());
                    ((DBMap) dao).put("pkValue", ((DBMap) dao).getPkValue());
                    ((DBMap) dao).put("pkName", ((DBMap) dao).getPkName());
                }
            }

        } catch (DAOException e) {
            e.printStackTrace();

        } finally {

            if (factory != null) {
                factory.close();
            }
        }
        cache.put(dataKey, dao);
        return dao;

    }

    /**
     * Any source other than an ActivityInst is cast to ProcessInst. getDAO and get call this only
     * for ActivityInst or ProcessInst sources.
     */
    public <T> T getProcessInstData(String formId, Class<T> tClass) throws JDSException {
        ProcessInst processInst = null;
        if (source instanceof ActivityInst) {
            processInst = ((ActivityInst) source).getProcessInst();
        } else {
            processInst = (ProcessInst) source;
        }

        TableInfo tableInfo = this.getTableInfoById(processInst.getProcessDefVersion(), formId);
        DAOFactory<T> factory = null;
        // Keyed by the process instance id, so every activity of one process shares this cached
        // record.
        String dataKey = formId + "[" + processInst.getProcessInstId() + "]";
        Cache<String, Object> cache = DBDataFactory.getInstance().getDataCache();
        T dao = (T) cache.get(dataKey);
        try {
            factory = new DAOFactory(tableInfo.getConfigKey(), tableInfo.getName(), tClass);
            DAOCondition condition = factory.getDAO().createCondition(DefaultColEnum.processInstId.name, Operator.EQUALS, processInst.getProcessInstId());
            List<T> daos = factory.getDAO().find(condition);
            if (daos != null && daos.size() > 0) {
                dao = daos.get(0);
            } else {
                dao = (T) factory.getDAO().createBean();
                if (dao instanceof DBMap) {
                    ((DBMap) dao).put("tableName", ((DBMap) dao).getTableName());
                    ((DBMap) dao).put("configKey", ((DBMap) dao).getConfigKey());
                    ((DBMap) dao).put("pkValue", ((DBMap) dao).getPkValue());
                    ((DBMap) dao).put("pkName", ((DBMap) dao).getPkName());
                }
            }

        } catch (DAOException e) {
            e.printStackTrace();
        } finally {

            if (factory != null) {
                factory.close();
            }
        }
        cache.put(dataKey, dao);
        return dao;

    }

    /**
     * Lookup order for an ActivityInst source: the activity's own row, then the process row, which
     * may be a new bean. The result is put into the map even when null, and a null entry reads as
     * missing, so the next call queries again.
     */
    @Override
    public <T> T getDAO(String key, Class<T> clazz) {
        // The cast is unchecked; a held value of another class fails with a ClassCastException
        // where the caller uses it.
        T data = (T) super.get(key);
        if (data == null) {
            try {
                if (source instanceof ActivityInst) {
                    data = getActivityInstData(key, clazz);
                    if (data == null) {
                        data = getProcessInstData(key, clazz);
                    }
                } else if (source instanceof ActivityInstHistory) {
                    data = getActivityHistoryData(key, clazz);
                } else if (source instanceof ProcessInst) {
                    data = getProcessInstData(key, clazz);
                }
                this.put(key, data);
            } catch (JDSException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    public Object get(Object key) {
        Object data = super.get(key);
        if (data == null) {
            try {
                if (source instanceof ActivityInst) {
                    data = getActivityInstData(key.toString(), DBMap.class);
                    if (data == null) {
                        data = getProcessInstData(key.toString(), DBMap.class);
                    }
                } else if (source instanceof ActivityInstHistory) {
                    data = getActivityHistoryData(key.toString(), DBMap.class);
                } else if (source instanceof ProcessInst) {
                    data = getProcessInstData(key.toString(), DBMap.class);
                }
                this.put(key, data);
            } catch (JDSException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    public Object put(Object key, Object value) {
        return super.put(key, value);
    }


    /**
     * Copies one record per table of the form definition into dataMap, each with a new random
     * primary key, so a copy never carries the source row's key. A table whose record cannot be
     * read is left out. The source must be one of the three instance types, or no version is found.
     */
    @Override
    public DataMap clone(DataMap dataMap) throws BPMException {
        ProcessDefVersion version = null;
        if (source instanceof ActivityInst) {
            version = ((ActivityInst) source).getProcessDefVersion();
        } else if (source instanceof ActivityInstHistory) {
            version = ((ActivityInstHistory) source).getActivityDef().getProcessDefVersion();
        } else if (source instanceof ProcessInst) {
            version = ((ProcessInst) source).getProcessDefVersion();
        }
        WorkflowClientService workflowClient = EsbUtil.parExpression("$BPMC", WorkflowClientService.class);
        // Uses the same classification-as-project-version lookup as getTableInfoById.
        String projectVersionName = workflowClient.getProcessDef(version.getProcessDefId()).getClassification();

        List<String> tableNames = version.getFormDef().getTableNames();
        for (String tableName : tableNames) {
            DSMTableProxy tableProxy = null;
            try {
                tableProxy = DSMFactory.getInstance().getRepositoryManager().getTableProxyByName(tableName, projectVersionName);
                // Loading through getDAO also stores the record in this map and in the shared
                // cache.
                DBMap dbMap = this.getDAO(tableProxy.getFieldName(), DBMap.class);
                // A record that could not be read was printed by its lookup; the table is skipped.
                if (dbMap == null) {
                    continue;
                }
                // The record held here and in the shared cache stays as it is; only the copy gets
                // the new key.
                dbMap = (DBMap) dbMap.clone();
                dbMap.setPkValue(UUID.randomUUID().toString());
                dataMap.put(tableProxy.getFieldName(), dbMap);
            } catch (JDSException e) {
                // A table whose proxy cannot be found is printed and skipped; the remaining tables
                // are still copied.
                e.printStackTrace();
            }

        }
        return dataMap;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    /**
     * Size estimate of this map's entries, used by the cache that holds it as a Cacheable.
     */
    public int getCachedSize() {
        return CacheSizes.sizeOfMap(this);
    }

    public ESDClient getEsdClient() throws JDSException {
        return ESDFacrory.getESDClient();
    }


    @Override
    public DataFactory getDataFactory() {
        // Always the shared singleton, so every map reads and evicts through the same dataCache.
        return DBDataFactory.getInstance();
    }

}
