/*
 * Drives the plug-in end to end from main and supplies the fixtures and helpers that the three
 * test classes import statically. The static fields build one fixed set of instances once: process
 * pi1 on version pdv1 with form tables bpm_order and bpm_invoice, activity ai1 and history ah1.
 * setUpHost must run before anything else, because it creates the tables and puts $BPMC into the
 * action context. main then covers three areas in order: form data saved and reopened through
 * DBDataMap and DBDataFactory, process-definition sync through BPDDefSyncListener, and route
 * toolbars rendered as JSON. CONTEXT is a single map held in a static field, so every
 * $currActivityInst or projectName a helper writes stays there for later calls.
 */
package com.ds.esd.bpm.example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ds.bpm.client.ActivityDef;
import com.ds.bpm.client.ActivityDefRight;
import com.ds.bpm.client.ActivityInst;
import com.ds.bpm.client.ActivityInstHistory;
import com.ds.bpm.client.FormDef;
import com.ds.bpm.client.ProcessDef;
import com.ds.bpm.client.ProcessDefVersion;
import com.ds.bpm.client.ProcessInst;
import com.ds.bpm.client.RouteDef;
import com.ds.bpm.client.RouteToType;
import com.ds.bpm.client.data.DataMap;
import com.ds.bpm.client.ct.CtBPMCacheManager;
import com.ds.bpm.client.event.BPDEvent;
import com.ds.bpm.engine.BPMException;
import com.ds.bpm.engine.ConnectInfo;
import com.ds.bpm.engine.WorkflowClientService;
import com.ds.bpm.enums.activitydef.ActivityDefPerformtype;
import com.ds.bpm.enums.activitydef.ActivityDefSplit;
import com.ds.bpm.index.ActivityHistoryIndex;
import com.ds.bpm.index.CtBPMIndexFactory;
import com.ds.common.database.dao.DAOFactory;
import com.ds.common.database.metadata.ColInfo;
import com.ds.context.JDSActionContext;
import com.ds.esd.bpm.data.DBDataFactory;
import com.ds.esd.bpm.data.DBDataMap;
import com.ds.esd.bpm.listener.BPDDefSyncListener;
import com.ds.esd.bpm.toolbar.RouteInstToolBar;
import com.ds.esd.client.ESDFacrory;
import com.ds.esd.custom.CustomViewFactory;
import com.ds.esd.custom.bean.MethodConfig;
import com.ds.esd.custom.enums.CustomMenuItem;
import com.ds.esd.custom.form.CustomFormViewBean;
import com.ds.esd.custom.toolbar.bpm.RouteCustomMenu;
import com.ds.esd.dsm.DSMFactory;
import com.ds.esd.dsm.repository.RepositoryInst;
import com.ds.esd.dsm.view.field.FieldFormConfig;
import com.ds.esd.editor.extmenu.MenuBarBean;
import com.ds.esd.tool.module.EUModule;
import com.ds.web.APIConfigFactory;
import net.sf.cglib.beans.BeanMap;
import org.springframework.web.bind.annotation.RequestMapping;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Plays the host's part: sets up the stand-in platform and the H2 tables, then runs the plug-in's
 * jobs and prints what each returns.
 */
public class BpmExample {
    /**
     * User id passed to every DBDataMap here; DBDataTest expects it back in the userId column of a
     * saved row.
     */
    public static final String USER = "admin";
    /**
     * Project name used for the definition pd1, the repository looked up in setUpSync and the view
     * built in setUpHost.
     */
    public static final String PROJECT = "demo";
    /**
     * The action context is read once when the class loads, so all helpers and tests write into
     * this same map, and its entries stay until they are overwritten.
     */
    public static final Map<String, Object> CONTEXT = JDSActionContext.getActionContext().getContext();
    /**
     * Lists bpm_order and bpm_invoice as the form tables of pdv1, while main opens them by the ids
     * order and invoice.
     */
    public static final ProcessDefVersion VERSION = version("pdv1", "bpm_order", "bpm_invoice");
    public static final ProcessInst PROCESS = new ProcessInst("pi1", VERSION);
    /**
     * Static fields initialise top to bottom, and activity() calls route(), which reads VERSION.
     * VERSION must therefore stay declared above this line, or the route definitions would get a
     * null version.
     */
    public static final ActivityInst ACTIVITY = activity("ai1", PROCESS, ActivityDefSplit.SPLIT_XOR, true);
    /**
     * History ah1 records activity ai0 of process pi1 and shares ai1's definition, so its ids
     * differ at all three levels.
     */
    public static final ActivityInstHistory HISTORY = new ActivityInstHistory("ah1", "ai0", "pi1", ACTIVITY.getActivityDef());

    /**
     * Every version belongs to definition pd1 of PROJECT. The tables are copied into a new
     * ArrayList because Arrays.asList alone would give a fixed-size list. With no tables, as in
     * version("pdv9"), the form list is empty.
     */
    public static ProcessDefVersion version(String id, String... tables) {
        return new ProcessDefVersion(id, "pd1", PROJECT, new HashMap<>(), new FormDef(new ArrayList<>(Arrays.asList(tables))));
    }

    public static ActivityInst activity(String id, ProcessInst processInst, ActivityDefSplit split, boolean canPerform) {
        ActivityDef activityDef = new ActivityDef(split, processInst.getProcessDefVersion(), new ActivityDefRight(ActivityDefPerformtype.SINGLE));
        // Every activity gets the same four outgoing routes, which differ only in target and
        // perform type. RouteInstToolBarTest expects the routes to act2, act3 and act4 to become
        // SelectPersons, AutoNext and Multirouteto menus, and the route to LAST to give no menu.
        List<RouteDef> routes = Arrays.asList(route("提交审批", "act2", ActivityDefPerformtype.SINGLE),
                route("自动归档", "act3", ActivityDefPerformtype.NOSELECT), route("会签", "act4", ActivityDefPerformtype.JOINTSIGN),
                route("结束", "LAST", ActivityDefPerformtype.NOSELECT));
        return new ActivityInst(id, processInst, activityDef, routes, canPerform);
    }

    static RouteDef route(String name, String toActivityDefId, ActivityDefPerformtype performType) {
        // Each route's target definition is XOR on the fixed VERSION, whatever version the owning
        // activity has; only the perform type inside its right varies.
        return new RouteDef(name, toActivityDefId, new ActivityDef(ActivityDefSplit.SPLIT_XOR, VERSION, new ActivityDefRight(performType)));
    }

    /** Creates the form tables in the database of config key bpm, registers $BPMC and binds a route method to a module. */
    public static void setUpHost() throws Exception {
        // The connection of config key bpm and its statement are closed by try-with-resources. IF
        // NOT EXISTS lets each test class's @BeforeAll call setUpHost again without failing on
        // tables that already exist.
        try (Connection connection = DAOFactory.connect("bpm"); Statement statement = connection.createStatement()) {
            for (String table : new String[]{"bpm_order", "bpm_invoice", "bpm_note", "bpm_leave", "bpm_trip"}) {
                // Tables start with only id and title, each varchar(64). DBDataTest expects a
                // 65-character title to be refused, and the other columns it checks to be added
                // later by the plug-in.
                statement.execute("CREATE TABLE IF NOT EXISTS " + table + " (id varchar(64) PRIMARY KEY, title varchar(64))");
            }
        }
        // Every version built by version() points to pd1, the one definition the client service
        // knows, and that definition belongs to PROJECT.
        CONTEXT.put("$BPMC", new WorkflowClientService(new ConnectInfo(USER), Collections.singletonMap("pd1", new ProcessDef(PROJECT))));
        // Binds RouteActions.selectPersons to a form view named demo.route.SelectPersonsForm. The
        // toolbar test expects that name as the euClassName of the SelectPersons menu, and null
        // for methods without such a binding, including SelectOnly's method of the same name.
        MethodConfig selectForm = new MethodConfig("demo.route.SelectPersonsForm", APIConfigFactory.getInstance().getAPIConfig(RouteActions.class.getName()).getMethodByName("selectPersons"), new CustomFormViewBean<>());
        CustomViewFactory.getInstance().buildView(selectForm, PROJECT, CONTEXT, false);
    }

    /** Opens a form of the source, fills it into a bean, saves it and opens it again in a new map. */
    public static Object saveForm(Object source, String formId, String title) {
        OrderForm form = new OrderForm();
        // The raw cast assumes get returns a Map even for a form this source has never saved.
        // Copying through BeanMap carries id, tableName and configKey from the opened record into
        // the bean.
        BeanMap.create(form).putAll((Map) new DBDataMap<>(source, USER, null).get(formId));
        form.setTitle(title);
        // A new map is used for the save and a third one for the reread, so the returned value
        // does not come from the map the bean was put into.
        DBDataMap<String, Object> formMap = new DBDataMap<>(source, USER, null);
        // The bean keeps the tableName read at open time; main shows that update skips a bean
        // without one.
        formMap.put(formId, form);
        DBDataFactory.getInstance().update(formMap);
        return new DBDataMap<>(source, USER, null).get(formId);
    }

    /** Copies the forms open in a map of the instance whose definition now also lists a table that does not exist. */
    public static DataMap copyForms(ActivityInst inst) throws BPMException {
        DBDataMap<String, Object> opened = new DBDataMap<>(inst, USER, null);
        // Reuses the process id on version pdv3, which lists bpm_missing between the two real
        // tables, to check how clone handles a form whose table does not exist.
        ProcessInst changed = new ProcessInst(inst.getProcessInstId(), version("pdv3", "bpm_order", "bpm_missing", "bpm_invoice"));
        DBDataMap<String, Object> source = new DBDataMap<>(activity(inst.getActivityInstId(), changed, ActivityDefSplit.SPLIT_XOR, true), USER, null);
        // Only the two forms opened from the real tables are put in, so bpm_missing has no entry.
        // DBDataTest expects the clone to hold exactly bpm_order and bpm_invoice, each with a new
        // primary key.
        source.put("bpm_order", opened.get("bpm_order"));
        source.put("bpm_invoice", opened.get("bpm_invoice"));
        return source.clone(new DBDataMap<>(inst, USER, null));
    }

    /** A version of the project's process holding a table new to the repository, synchronised by the listener. */
    public static ProcessDefVersion setUpSync() throws Exception {
        RepositoryInst repository = DSMFactory.getInstance().getRepositoryManager().getProjectRepository(PROJECT);
        // Only bpm_leave is added to the repository, so before the listener runs, bpm_trip has no
        // DAO service and printSync skips its editor lines.
        repository.getTableNames().add("bpm_leave");
        DSMFactory.getInstance().buildProject(repository, null);
        DSMFactory.getInstance().getAggregationManager().addAggEntity(PROJECT, Collections.singleton("bpm_leave"));
        // Only the effect of getModule matters here; its result is discarded.
        editor("bpm_leave").getModule(CONTEXT, PROJECT);
        ProcessDefVersion version = version("pdv2", "bpm_leave", "bpm_trip");
        // Caching pdv2 lets the listener test check that the update evicts it.
        CtBPMCacheManager.getInstance().getProcessDefCache().put("pdv2", version);
        return version;
    }

    public static MethodConfig editor(String table) {
        // Precondition: the table must already have a DAO service, or getClassName is called on
        // null. printSync checks getDAOService first for this reason.
        String className = DSMFactory.getInstance().getAggregationManager().getDAOService(table).getClassName();
        return DSMFactory.getInstance().getAggregationManager().getApiClassConfig(className, PROJECT).getMethodByItem(CustomMenuItem.editor);
    }

    /** Builds the route toolbar of the current activity instance as the host does for a page. */
    public static String toolbar(ActivityInst inst) throws Exception {
        return toolbar(inst, RouteActions.class);
    }

    public static String toolbar(ActivityInst inst, Class<?> bindClass) throws Exception {
        CONTEXT.put("projectName", PROJECT);
        // initMenuClass reads the current instance from the context, so this entry must be set
        // first. It stays in CONTEXT after the call returns. With a null instance, the toolbar
        // test expects no menus.
        CONTEXT.put("$currActivityInst", inst);
        // Index 1 is the sort key; RouteInstToolBarTest expects toolbars to sort by descending
        // index.
        RouteInstToolBar<?, ?> toolBar = new RouteInstToolBar<>(new MenuBarBean("routeBar", null, 1, "流转", "fa fa-bars", "toolbar"));
        toolBar.initMenuClass(bindClass);
        // SerializeConfig(true) makes fastjson serialise fields rather than getters, and the tests
        // parse this output back for items and events.
        return JSON.toJSONString(toolBar, new SerializeConfig(true), SerializerFeature.PrettyFormat);
    }

    public static void main(String[] args) throws Exception {
        setUpHost();
        // getDataByFormId further down takes the current instance from this entry, so it must name
        // ai1 before that call.
        CONTEXT.put("$currActivityInst", ACTIVITY);
        System.out.println("== Form data");
        print("opened empty form", new DBDataMap<>(ACTIVITY, USER, null).get("order"));
        print("saved by activity ai1, reopened", saveForm(ACTIVITY, "order", "办公用品"));
        // A history source stamps three different ids. DBDataTest expects processInstId,
        // activityInstId and activityHistoryId to come from the history's own three values.
        print("saved by history ah1, reopened", saveForm(HISTORY, "invoice", "发票"));
        ProcessInst process2 = new ProcessInst("pi2", VERSION);
        // A process source has only one id; DBDataTest expects it in all three id columns.
        print("saved by process pi2, reopened", saveForm(process2, "order", "差旅"));
        DBDataMap<String, Object> noTable = new DBDataMap<>(ACTIVITY, USER, null);
        // An OrderForm with no tableName. The two prints show whether updating it touches the
        // cached order of ai1, and DBDataTest expects the stored title to stay as it was.
        noTable.put("order", new OrderForm());
        System.out.println("cached order[ai1] before saving a bean without tableName: " + (DBDataFactory.getInstance().getDataCache().get("order[ai1]") != null));
        DBDataFactory.getInstance().update(noTable);
        System.out.println("cached order[ai1] after: " + (DBDataFactory.getInstance().getDataCache().get("order[ai1]") != null));
        print("getDAO(order, OrderForm) of ai1", new DBDataMap<>(ACTIVITY, USER, null).getDAO("order", OrderForm.class));
        print("getDataByFormId(order) of $currActivityInst", DBDataFactory.getInstance().getDataByFormId("order"));
        // ai2 has no order record of its own, so reading it falls back to the record saved for its
        // process pi2.
        print("order of ai2 (no own record: the process pi2's)", new DBDataMap<>(activity("ai2", process2, ActivityDefSplit.SPLIT_XOR, true), USER, null).get("order"));
        // A name that is already a table name is read straight from that table; DBDataTest expects
        // tableName bpm_note in the result.
        print("bpm_note taken as a full table name", new DBDataMap<>(ACTIVITY, USER, null).get("bpm_note"));

        System.out.println("copying forms of a definition with bpm_order, bpm_missing (no such table) and bpm_invoice:");
        print("copy", copyForms(ACTIVITY));

        // Two indexes on the same history; deleting a map that holds only order is expected to
        // leave the invoice index in place.
        CtBPMIndexFactory.getInstance().addIndex(new ActivityHistoryIndex(HISTORY, "order", USER, new HashMap<>()));
        CtBPMIndexFactory.getInstance().addIndex(new ActivityHistoryIndex(HISTORY, "invoice", USER, new HashMap<>()));
        DBDataMap<String, Object> toDelete = new DBDataMap<>(HISTORY, USER, null);
        toDelete.put("order", new HashMap<>());
        DBDataFactory.getInstance().delete(toDelete);
        CtBPMIndexFactory.getInstance().getIndexes().forEach(index -> System.out.println("index left after deleting order: " + index.getFormId()));
        System.out.println("cached size of the map: " + toDelete.getCachedSize());
        // Adding an entry is expected to raise getCachedSize, the same check DBDataTest makes.
        toDelete.put("invoice", "a second entry");
        System.out.println("cached size after adding an entry: " + toDelete.getCachedSize());

        System.out.println("\n== Process-definition sync");
        ProcessDefVersion version = setUpSync();
        printSync("before update");
        // The update is expected to evict pdv2 from the cache and add the missing columns, editors
        // and modules for both tables.
        new BPDDefSyncListener().ProcessDefUpdated(new BPDEvent(version));
        printSync("after update");
        // pdv2 is cached again because the update evicted it; otherwise the freeze would have
        // nothing visible to remove.
        CtBPMCacheManager.getInstance().getProcessDefCache().put("pdv2", version);
        System.out.println("cached versions before freeze: " + CtBPMCacheManager.getInstance().getProcessDefCache().keySet());
        new BPDDefSyncListener().ProcessDefFreezed(new BPDEvent(version));
        System.out.println("cached versions after freeze: " + CtBPMCacheManager.getInstance().getProcessDefCache().keySet());

        System.out.println("\n== Route toolbar of ai1 (can perform)");
        System.out.println(toolbar(ACTIVITY));
        System.out.println("\n== Route toolbar of ai5 (cannot perform)");
        // An instance that cannot perform; the toolbar test expects its only menu to be takeBack.
        System.out.println(toolbar(activity("ai5", PROCESS, ActivityDefSplit.SPLIT_XOR, false)));
    }

    static void printSync(String when) throws Exception {
        System.out.println(when + ":");
        System.out.println("  cached versions: " + CtBPMCacheManager.getInstance().getProcessDefCache().keySet());
        for (String table : new String[]{"bpm_leave", "bpm_trip"}) {
            List<String> cols = new ArrayList<>();
            for (ColInfo colInfo : ESDFacrory.getESDClient().getTableInfoByFullName(table).getColList()) {
                cols.add(colInfo.getName());
            }
            System.out.println("  " + table + " columns: " + cols);
            // bpm_trip has no DAO service until the listener has run, and editor() needs one.
            if (DSMFactory.getInstance().getAggregationManager().getDAOService(table) != null) {
                MethodConfig editor = editor(table);
                // Unchecked cast: the editor's view is assumed to be a form view of
                // FieldFormConfig.
                System.out.println("  " + table + " editor fields: " + fields(((CustomFormViewBean<FieldFormConfig>) editor.getView()).getFields()) + ", autoRun " + editor.getApi().isAutoRun());
                EUModule module = ESDFacrory.getESDClient().getModules().get(editor.getEUClassName());
                // The module lookup may give null; null prints as null instead of failing.
                System.out.println("  " + table + " module: " + (module == null ? null : module.getClassName() + " " + fields(module.getFields())));
            }
        }
        System.out.println("  domain entities: " + DSMFactory.getInstance().getAggregationManager().getDomainInstById(PROJECT).getAggEntityNames());
    }

    static List<String> fields(List<FieldFormConfig> fields) {
        List<String> names = new ArrayList<>();
        for (FieldFormConfig field : fields) {
            // One entry per field as name:componentType, for example title:Input, matching what
            // the listener test checks field by field.
            names.add(field.getName() + ":" + field.getComponentType());
        }
        return names;
    }

    static void print(String label, Object value) {
        // Maps are copied into a TreeMap so their keys print in sorted order. Any other object is
        // wrapped by BeanMap so its properties print the same way, and null prints as null.
        System.out.println(label + ": " + (value == null ? null : new TreeMap<>(value instanceof Map ? (Map) value : BeanMap.create(value))));
    }

    /** A form bean: the table's columns plus tableName and configKey. */
    public static class OrderForm {
        private String id;
        private String title;
        /**
         * DBDataTest and main expect update to skip a bean whose tableName is unset.
         */
        private String tableName;
        private String configKey;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTableName() {
            return tableName;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public String getConfigKey() {
            return configKey;
        }

        public void setConfigKey(String configKey) {
            this.configKey = configKey;
        }
    }

    /** The class a route toolbar is bound to. */
    @RequestMapping("/bpm/route")
    public static class RouteActions {
        /**
         * The route types named in RouteCustomMenu decide which routes this method serves.
         * selectPersons covers both SelectPersons and RouteTo, and a route whose type no method
         * names gets no menu.
         */
        @RequestMapping("/selectPersons")
        @RouteCustomMenu(routeType = {RouteToType.SelectPersons, RouteToType.RouteTo})
        public void selectPersons() {
        }

        @RequestMapping("/autoNext")
        @RouteCustomMenu(routeType = RouteToType.AutoNext)
        public void autoNext() {
        }

        @RequestMapping("/multirouteto")
        @RouteCustomMenu(routeType = RouteToType.Multirouteto)
        public void multirouteto() {
        }

        /**
         * The toolbar test expects TakeBack as the only menu when the instance cannot perform.
         */
        @RequestMapping("/takeBack")
        @RouteCustomMenu(routeType = RouteToType.TakeBack)
        public void takeBack() {
        }

        /**
         * save carries no RouteCustomMenu, and no expected toolbar menu comes from it.
         */
        @RequestMapping("/save")
        public void save() {
        }
    }
}
