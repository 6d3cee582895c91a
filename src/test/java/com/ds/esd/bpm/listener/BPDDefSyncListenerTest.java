/*
 * Checks how BPDDefSyncListener reacts to definition update, freeze and activate events against
 * the shared repository, aggregation manager and version cache. The DSM state and CACHE live for
 * the whole run, so each test uses its own version id (pdv2, pdv7, pdv8, pdv9) to keep the others'
 * entries out of its checks.
 */
package com.ds.esd.bpm.listener;

import com.ds.bpm.client.FormDef;
import com.ds.bpm.client.ProcessDefVersion;
import com.ds.bpm.client.ct.CtBPMCacheManager;
import com.ds.bpm.client.event.BPDEvent;
import com.ds.esd.client.ESDFacrory;
import com.ds.esd.custom.ESDClass;
import com.ds.esd.custom.bean.ApiClassConfig;
import com.ds.esd.custom.bean.MethodConfig;
import com.ds.esd.custom.form.CustomFormViewBean;
import com.ds.esd.dsm.DSMFactory;
import com.ds.esd.dsm.aggregation.AggregationManager;
import com.ds.esd.dsm.view.field.FieldFormConfig;
import com.ds.server.JDSServer;
import com.ds.server.eumus.ConfigCode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.ds.esd.bpm.example.BpmExample.*;
import static com.ds.esd.tool.ui.enums.ComponentType.HiddenInput;
import static com.ds.esd.tool.ui.enums.ComponentType.Input;
import static org.junit.jupiter.api.Assertions.*;

class BPDDefSyncListenerTest {
    /**
     * The same map the listener evicts from, so removals show here directly.
     */
    static final Map<String, ProcessDefVersion> CACHE = CtBPMCacheManager.getInstance().getProcessDefCache();

    @BeforeAll
    static void setUp() throws Exception {
        setUpHost();
    }

    @Test
    void updateSyncsTablesFormsEntitiesAndModules() throws Exception {
        ProcessDefVersion version = setUpSync();
        new BPDDefSyncListener().ProcessDefUpdated(new BPDEvent(version));
        assertFalse(CACHE.containsKey("pdv2"));
        // bpm_leave was prepared by setUpSync, but bpm_trip had no service before the event, so
        // these checks cover a table the listener has to build from nothing.
        for (String table : new String[]{"bpm_leave", "bpm_trip"}) {
            assertNotNull(ESDFacrory.getESDClient().getTableInfoByFullName(table).getCoInfoByName("userId"));
            MethodConfig editor = editor(table);
            assertTrue(editor.getApi().isAutoRun());
            CustomFormViewBean<FieldFormConfig> view = editor.getView();
            assertEquals(Input, view.getFieldByName("title").getComponentType());
            // Columns the plug-in adds must be hidden, while title keeps a visible Input.
            for (String field : new String[]{"tableName", "configKey", "formname", "processInstId", "userId"}) {
                assertEquals(HiddenInput, view.getFieldByName(field).getComponentType(), field);
            }
            // The module registered for the editor must carry exactly the editor view's fields.
            assertEquals(view.getFields(), ESDFacrory.getESDClient().getModules().get(editor.getEUClassName()).getFields());
            String className = DSMFactory.getInstance().getAggregationManager().getDAOService(table).getClassName();
            assertTrue(DSMFactory.getInstance().getAggregationManager().getDomainInstById(PROJECT).getAggEntityNames().contains(className));
        }
    }

    @Test
    void updateSkipsAServiceWithoutEditor() throws Exception {
        AggregationManager manager = DSMFactory.getInstance().getAggregationManager();
        // A service registered with an empty class and API config has no editor method. Listing it
        // first checks that the update still goes on to bpm_invoice.
        manager.addDAOService("bpm_note", new ESDClass("demo.NoteService", new ArrayList<>()), new ApiClassConfig("demo.NoteService", new HashMap<>()));
        manager.addAggEntity(PROJECT, Collections.singleton("bpm_note"));
        new BPDDefSyncListener().ProcessDefUpdated(new BPDEvent(version("pdv7", "bpm_note", "bpm_invoice")));
        assertTrue(editor("bpm_invoice").getApi().isAutoRun());
    }

    @Test
    void updateOnAnotherServerChangesNothing() throws Exception {
        ProcessDefVersion version = new ProcessDefVersion("pdv8", "pd1", "other", new HashMap<>(), new FormDef(Collections.singletonList("bpm_trip")));
        CACHE.put("pdv8", version);
        // With config code bpm, the listener is expected to leave both the cache and the
        // repository of project other untouched. The finally block restores app so later tests run
        // with the usual code.
        JDSServer.getInstance().getCurrServerBean().setConfigCode(ConfigCode.bpm);
        try {
            new BPDDefSyncListener().ProcessDefUpdated(new BPDEvent(version));
        } finally {
            JDSServer.getInstance().getCurrServerBean().setConfigCode(ConfigCode.app);
        }
        assertTrue(CACHE.containsKey("pdv8"));
        assertTrue(DSMFactory.getInstance().getRepositoryManager().getProjectRepository("other").getTableNames().isEmpty());
    }

    @Test
    void freezeAndActivateClearTheCachedVersion() throws Exception {
        ProcessDefVersion version = version("pdv9");
        CACHE.put("pdv9", version);
        new BPDDefSyncListener().ProcessDefFreezed(new BPDEvent(version));
        assertFalse(CACHE.containsKey("pdv9"));
        CACHE.put("pdv9", version);
        new BPDDefSyncListener().ProcessDefActivaed(new BPDEvent(version));
        assertFalse(CACHE.containsKey("pdv9"));
        // A null version in the event must not throw.
        new BPDDefSyncListener().ProcessDefFreezed(new BPDEvent(null));
        new BPDDefSyncListener().ProcessDefActivaed(new BPDEvent(null));
    }
}
