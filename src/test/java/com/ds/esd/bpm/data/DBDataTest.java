/*
 * Checks DBDataMap and DBDataFactory against the tables that BpmExample.setUpHost creates once
 * before all tests. Each test uses its own process and activity ids (tp1, t1, tp2 and so on). That
 * keeps saved rows and cache entries, keyed like order[tp2], apart between tests, though the
 * tables and CONTEXT are shared.
 */
package com.ds.esd.bpm.data;

import com.ds.bpm.client.ActivityInst;
import com.ds.bpm.client.ActivityInstHistory;
import com.ds.bpm.client.ProcessInst;
import com.ds.bpm.client.data.DataMap;
import com.ds.bpm.index.ActivityHistoryIndex;
import com.ds.bpm.index.CtBPMIndexFactory;
import com.ds.common.database.dao.DBMap;
import com.ds.esd.bpm.example.BpmExample.OrderForm;
import com.ds.esd.client.ESDFacrory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.stream.Collectors;

import static com.ds.bpm.enums.activitydef.ActivityDefSplit.SPLIT_XOR;
import static com.ds.esd.bpm.example.BpmExample.*;
import static org.junit.jupiter.api.Assertions.*;

class DBDataTest {
    @BeforeAll
    static void setUp() throws Exception {
        setUpHost();
    }

    static Map<String, Object> row(Object record) {
        // Unchecked cast; a record that is not a Map fails with ClassCastException at this point.
        return (Map<String, Object>) record;
    }

    @Test
    void savedFormReopensWithDefaultColumnsOfTheActivity() {
        Map<String, Object> row = row(saveForm(activity("t1", new ProcessInst("tp1", VERSION), SPLIT_XOR, true), "order", "纸张"));
        // An activity source puts its own id in both activityInstId and activityHistoryId, and its
        // process id in processInstId.
        assertEquals(Arrays.asList("纸张", "tp1", "t1", "t1", USER), Arrays.asList(row.get("title"), row.get("processInstId"), row.get("activityInstId"), row.get("activityHistoryId"), row.get("userId")));
    }

    @Test
    void saveStampsTheIdsOfEachSourceSkipsBeansWithoutTableAndThrowsARefusedRow() {
        ProcessInst process = new ProcessInst("tp2", VERSION);
        Map<String, Object> row = row(saveForm(process, "order", "甲"));
        assertEquals(Arrays.asList("tp2", "tp2", "tp2"), Arrays.asList(row.get("processInstId"), row.get("activityInstId"), row.get("activityHistoryId")));
        row = row(saveForm(new ActivityInstHistory("th2", "ta2", "tp2", ACTIVITY.getActivityDef()), "invoice", "乙"));
        assertEquals(Arrays.asList("tp2", "ta2", "th2"), Arrays.asList(row.get("processInstId"), row.get("activityInstId"), row.get("activityHistoryId")));

        DBDataMap<String, Object> formMap = new DBDataMap<>(process, USER, null);
        OrderForm form = new OrderForm();
        form.setTitle("丙");
        formMap.put("order", form);
        DBDataFactory.getInstance().update(formMap);
        // A bean without tableName is skipped: no cache entry appears under its key, and the next
        // line checks that the title saved first is still stored.
        assertNull(DBDataFactory.getInstance().getDataCache().get("order[tp2]"));
        assertEquals("甲", row(new DBDataMap<>(process, USER, null).get("order")).get("title"));
        // Sixty-five characters exceed the varchar(64) title column. A new process tp2b is used so
        // that no earlier row for it exists, and the refused insert surfaces as a
        // RuntimeException.
        assertThrows(RuntimeException.class, () -> saveForm(new ProcessInst("tp2b", VERSION), "order", String.join("", Collections.nCopies(65, "长"))));
    }

    @Test
    void openReadsTheActivityRecordElseTheProcessRecord() throws Exception {
        ProcessInst process = new ProcessInst("tp3", VERSION);
        ActivityInst inst = activity("t3", process, SPLIT_XOR, true);
        saveForm(inst, "order", "戊");
        assertEquals("戊", new DBDataMap<>(inst, USER, null).getDAO("order", OrderForm.class).getTitle());
        // t3b shares process tp3 but has no record of its own, so it reads the process's record.
        assertEquals("戊", row(new DBDataMap<>(activity("t3b", process, SPLIT_XOR, true), USER, null).get("order")).get("title"));
        CONTEXT.put("$currActivityInst", inst);
        // getDataByFormId takes the instance from $currActivityInst, which is why the entry is set
        // just before.
        assertEquals("t3", row(DBDataFactory.getInstance().getDataByFormId("order")).get("activityInstId"));

        assertEquals("bpm_note", row(new DBDataMap<>(inst, USER, null).get("bpm_note")).get("tableName"));
        // setUpHost created bpm_note with only id and title, yet after the read the table has an
        // activityHistoryId column.
        assertNotNull(ESDFacrory.getESDClient().getTableInfoByFullName("bpm_note").getCoInfoByName("activityHistoryId"));
    }

    @Test
    void copyGivesEachReadableTableANewKeyAndLeavesTheSource() throws Exception {
        ActivityInst inst = activity("t4", new ProcessInst("tp4", VERSION), SPLIT_XOR, true);
        Object id = row(saveForm(inst, "order", "己")).get("id");
        DataMap copy = copyForms(inst);
        assertEquals(new HashSet<>(Arrays.asList("bpm_order", "bpm_invoice")), copy.keySet());
        Object copiedId = ((DBMap) copy.get("bpm_order")).getPkValue();
        assertNotNull(copiedId);
        assertNotEquals(id, copiedId);
        // The cached original under bpm_order[t4] keeps its old id, so clone gave the copy a new
        // key without changing the source.
        assertEquals(id, row(DBDataFactory.getInstance().getDataCache().get("bpm_order[t4]")).get("id"));

        DBDataMap<String, Object> notOpened = new DBDataMap<>(activity("t4", new ProcessInst("tp4", version("pdv4", "bpm_order", "bpm_missing", "bpm_invoice")), SPLIT_XOR, true), USER, null);
        notOpened.put("bpm_order", copy.get("bpm_order"));
        // A source holding only bpm_order copies only that form, even though its version also
        // lists bpm_invoice.
        assertEquals(Collections.singleton("bpm_order"), notOpened.clone(new DBDataMap<>(inst, USER, null)).keySet());
    }

    @Test
    void deleteRemovesTheIndexesOfTheMapsForms() {
        ActivityInstHistory history = new ActivityInstHistory("th5", "t5", "tp5", ACTIVITY.getActivityDef());
        CtBPMIndexFactory.getInstance().addIndex(new ActivityHistoryIndex(history, "order", USER, new HashMap<>()));
        CtBPMIndexFactory.getInstance().addIndex(new ActivityHistoryIndex(history, "invoice", USER, new HashMap<>()));
        DBDataMap<String, Object> formMap = new DBDataMap<>(history, USER, null);
        formMap.put("order", new HashMap<>());
        DBDataFactory.getInstance().delete(formMap);
        assertEquals(Collections.singletonList("invoice"), CtBPMIndexFactory.getInstance().getIndexes().stream()
                .filter(index -> index.getSource() == history).map(ActivityHistoryIndex::getFormId).collect(Collectors.toList()));
    }

    @Test
    void cachedSizeGrowsWithAnEntry() {
        DBDataMap<String, Object> formMap = new DBDataMap<>(PROCESS, USER, null);
        int size = formMap.getCachedSize();
        formMap.put("order", "一条");
        // Only growth is checked, not a fixed size.
        assertTrue(formMap.getCachedSize() > size);
    }
}
