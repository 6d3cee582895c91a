/*
 * Keeps one shared factory that hands out DBDataMap instances for reading form records, and that
 * saves or deletes those records for the current workflow user. Reads go through DBDataMap, which
 * checks the shared dataCache under the key "formId[instanceId]". update evicts that same key
 * before saving each form's fields as a table row, so both classes must build the key the same
 * way. delete passes each form's values to the BPM index factory instead of writing the table.
 * Both update and delete find the calling user through the "$BPMC" expression.
 */
package com.ds.esd.bpm.data;

import com.ds.bpm.client.ActivityInst;
import com.ds.bpm.client.ActivityInstHistory;
import com.ds.bpm.client.ProcessInst;
import com.ds.bpm.client.data.DataFactory;
import com.ds.bpm.client.data.DataMap;
import com.ds.bpm.engine.WorkflowClientService;
import com.ds.bpm.index.ActivityHistoryIndex;
import com.ds.bpm.index.CtBPMIndexFactory;
import com.ds.common.JDSException;
import com.ds.common.cache.Cache;
import com.ds.common.cache.CacheManagerFactory;
import com.ds.common.database.bpm.DefaultColEnum;
import com.ds.common.database.dao.DAOException;
import com.ds.common.database.dao.DAOFactory;
import com.ds.common.database.dao.TableMap;
import com.ds.esd.client.ESDClient;
import com.ds.esd.client.ESDFacrory;
import com.ds.jds.core.esb.EsbUtil;

import java.util.Map;

import net.sf.cglib.beans.BeanMap;

public class DBDataFactory implements DataFactory {


    /**
     * volatile makes a thread that sees a non-null value also see the fully built instance; the
     * double-checked locking in getInstance depends on this.
     */
    private static volatile DBDataFactory dataManager;
    public static final String THREAD_LOCK = "Thread Lock";

    public static DBDataFactory getInstance() {
        if (dataManager == null) {
            synchronized (THREAD_LOCK) {
                // Checking again inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (dataManager == null) {
                    dataManager = new DBDataFactory();
                }
            }
        }
        return dataManager;
    }

    /**
     * Shared by every DBDataMap through getDataCache, so one record read by one map is visible to
     * all. The size argument is 1024 * 1024 * 10 = 10,485,760.
     */
    Cache<String, Object> dataCache = CacheManagerFactory.createCache("bpm", "DAO", 1024 * 1024 * 10, 2592000L);

    DBDataFactory() {
    }

    @Override
    public DataMap getFormMap() {
        // A new map is built on every call with the no-argument constructor, so no source, user or
        // system code is set here.
        return new DBDataMap();
    }

    @Override
    public Object getDataByFormId(String formId) {
        // The result depends only on what DBDataMap.get finds for whatever source the fresh map
        // carries.
        return getFormMap().get(formId);
    }

    public Cache<String, Object> getDataCache() {
        return dataCache;
    }

    @Override
    public void update(DataMap formdata) {
        WorkflowClientService client = (WorkflowClientService) EsbUtil.parExpression("$BPMC");
        String userId = client.getConnectInfo().getUserID();

        for (String formId : formdata.keySet()) {
            TableMap tableMap = new TableMap();
            // The bean's properties become map entries; userId is put afterwards, so it overrides
            // any userId property the bean has.
            tableMap.putAll(BeanMap.create(formdata.get(formId)));
            tableMap.put(DefaultColEnum.userId.name, userId);
            String dataKey = null;
            Object source = formdata.getSource();
            // The source type decides the id columns and the cache key. For example, a ProcessInst
            // "P1" and form "F" write "P1" into all three id columns and use the key "F[P1]". An
            // ActivityInst writes its activity id as the history id too. For any other source no
            // id column is set and the key stays null.
            if (source instanceof ProcessInst) {
                ProcessInst processInst = (ProcessInst) formdata.getSource();
                tableMap.put(DefaultColEnum.processInstId.name, processInst.getProcessInstId());
                tableMap.put(DefaultColEnum.activityInstId.name, processInst.getProcessInstId());
                tableMap.put(DefaultColEnum.activityHistoryId.name, processInst.getProcessInstId());
                dataKey = formId + "[" + processInst.getProcessInstId() + "]";
            } else if (source instanceof ActivityInst) {
                ActivityInst activityInst = (ActivityInst) formdata.getSource();
                tableMap.put(DefaultColEnum.processInstId.name, activityInst.getProcessInstId());
                tableMap.put(DefaultColEnum.activityInstId.name, activityInst.getActivityInstId());
                tableMap.put(DefaultColEnum.activityHistoryId.name, activityInst.getActivityInstId());
                dataKey = formId + "[" + activityInst.getActivityInstId() + "]";
            } else if (source instanceof ActivityInstHistory) {
                ActivityInstHistory history = (ActivityInstHistory) formdata.getSource();
                tableMap.put(DefaultColEnum.processInstId.name, history.getProcessInstId());
                tableMap.put(DefaultColEnum.activityInstId.name, history.getActivityInstId());
                tableMap.put(DefaultColEnum.activityHistoryId.name, history.getActivityHistoryId());
                dataKey = formId + "[" + history.getActivityHistoryId() + "]";
            }
            // Eviction comes before the save and is not undone if the save fails, so the next read
            // always goes back to the table. A failed save is thrown to the caller and ends the update.
            dataCache.remove(dataKey);
            // A row without a table name or config key is only evicted, never saved.
            if (tableMap.getTableName() != null && tableMap.getConfigKey() != null) {
                DAOFactory factory = null;
                try {
                    factory = new DAOFactory(tableMap.getConfigKey(), tableMap.getTableName());
                    factory.getDAO().saveAsMap(tableMap);
                } catch (DAOException e) {
                    throw new RuntimeException(e);
                } finally {
                    // The factory is closed whether or not the save succeeded.
                    if (factory != null) {
                        factory.close();
                    }
                }

            }
        }
    }

    public ESDClient getEsdClient() throws JDSException {
        return ESDFacrory.getESDClient();
    }

    @Override
    public void delete(DataMap map) {
        WorkflowClientService client = (WorkflowClientService) EsbUtil.parExpression("$BPMC");
        String userId = client.getConnectInfo().getUserID();
        for (String formId : map.keySet()) {
            // Each form value is cast to a raw Map, so a form whose value is not a Map fails here
            // with a ClassCastException.
            ActivityHistoryIndex index = new ActivityHistoryIndex(map.getSource(), formId, userId, (Map) map.get(formId));
            CtBPMIndexFactory.getInstance().deleteIndex(index);
        }
    }

}
