/*
 * Builds the menu bar of workflow route actions for the current activity instance. init reads
 * $currActivityInst and, if one exists, loads the API config and aggregation class of the bound
 * class. It sorts the class's methods into those tied to route types by RouteCustomMenu and plain
 * ones, keeps only the route types whose expressions evaluate true, and adds a menu for each kept
 * type that is not a navigation type. It then adds one menu per next route, choosing the route
 * type from the target activity's perform type. routeTypeMap is filled by init and read by
 * createRouteMenus, and each menu goes to the parent's module or component menu depending on
 * whether the method's config is a module.
 */
package com.ds.esd.bpm.toolbar;

import com.alibaba.fastjson.annotation.JSONField;
import com.ds.bpm.client.ActivityDefRight;
import com.ds.bpm.client.ActivityInst;
import com.ds.bpm.client.RouteDef;
import com.ds.bpm.client.RouteToType;
import com.ds.bpm.engine.WorkflowClientService;
import com.ds.bpm.enums.activitydef.ActivityDefSplit;
import com.ds.common.JDSException;
import com.ds.common.util.CnToSpell;
import com.ds.context.JDSActionContext;
import com.ds.esb.config.EsbBeanAnnotation;
import com.ds.esd.custom.CustomMethodInfo;
import com.ds.esd.custom.CustomViewFactory;
import com.ds.esd.custom.ESDClass;
import com.ds.esd.custom.ESDField;
import com.ds.esd.custom.api.enums.CustomAPIMethod;
import com.ds.esd.custom.bean.MethodConfig;
import com.ds.esd.custom.toolbar.bpm.RouteCustomMenu;
import com.ds.esd.custom.toolbar.dynbar.CustomMenusBar;
import com.ds.esd.custom.toolbar.dynbar.MenuDynBar;
import com.ds.esd.dsm.DSMFactory;
import com.ds.esd.editor.extmenu.MenuBarBean;
import com.ds.esd.tool.ui.component.data.APICallerComponent;
import com.ds.esd.tool.ui.component.data.APICallerProperties;
import com.ds.esd.tool.ui.component.event.Action;
import com.ds.esd.tool.ui.component.event.Condition;
import com.ds.esd.tool.ui.component.navigation.MenuBarProperties;
import com.ds.esd.tool.ui.enums.ComboInputType;
import com.ds.esd.tool.ui.enums.SymbolType;
import com.ds.esd.tool.ui.enums.event.ActionTypeEnum;
import com.ds.esd.tool.ui.enums.event.enums.MenuEventEnum;
import com.ds.jds.core.esb.EsbUtil;
import com.ds.jds.core.esb.task.ExcuteObj;
import com.ds.web.APIConfig;
import com.ds.web.APIConfigFactory;
import com.ds.web.RequestMethodBean;
import com.ds.web.util.AnnotationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EsbBeanAnnotation
public class RouteInstToolBar<T extends MenuBarProperties, K extends MenuEventEnum> extends CustomMenusBar<T, K> {
    /**
     * Read from the action context params by the menu-bar constructor and used to look up method
     * configs; the no-argument constructor leaves it null.
     */
    @JSONField(serialize = false)
    private String projectName;
    @JSONField(serialize = false)
    private ESDClass esdClass;
    @JSONField(serialize = false)
    Map<RouteToType, RequestMethodBean> routeTypeMap = new HashMap<>();
    @JSONField(serialize = false)
    List<RouteToType> routeToTypes = new ArrayList<>();
    @JSONField(serialize = false)
    List<RequestMethodBean> customMethods = new ArrayList<>();

    public RouteInstToolBar() {

    }

    /**
     * After the parent constructor runs, id, parentId, index, caption, imageClass and menuType are
     * copied from the bean.
     */
    public RouteInstToolBar(MenuBarBean menuBarBean) throws JDSException {
        super(menuBarBean);
        this.id = menuBarBean.getId();
        this.parentId = menuBarBean.getParentId();
        this.index = menuBarBean.getIndex();
        this.caption = menuBarBean.getCaption();
        this.imageClass = menuBarBean.getImageClass();
        this.menuType = menuBarBean.getMenuType();
        this.projectName = (String) JDSActionContext.getActionContext().getParams("projectName");
    }

    /**
     * Runs init and prints any JDSException. The return value is false in every case.
     */
    public boolean initMenuClass(Class bindClazz) {
        try {
            init(bindClazz);
        } catch (JDSException e) {
            e.printStackTrace();
        }
        return false;
    }

    void init(Class bindClazz) throws JDSException {
        // With no current activity instance, nothing is added to the bar.
        ActivityInst inst = EsbUtil.parExpression("$currActivityInst", ActivityInst.class);
        if (inst != null) {
            // Puts the activity instance id into the shared action context for later calls that
            // read it.
            JDSActionContext.getActionContext().getContext().put("activityInstId", inst.getActivityInstId());
            APIConfig apiConfig = null;
            try {
                apiConfig = APIConfigFactory.getInstance().getAPIConfig(bindClazz.getName());
                esdClass = DSMFactory.getInstance().getClassManager().loadAggregation(bindClazz.getName(), null);
            } catch (Exception e) {
                // Nothing is built when the bound class cannot be loaded.
                e.printStackTrace();
                return;
            }

            List<ESDField> esdMethods = new ArrayList<>();
            esdMethods.addAll(esdClass.getMethodsList());
            esdMethods.addAll(esdClass.getOtherMethodsList());
            for (ESDField field : esdMethods) {
                if (field instanceof CustomMethodInfo) {
                    CustomMethodInfo methodField = (CustomMethodInfo) field;
                    // Methods are matched to the API config by the inner method's name; methods
                    // with no entry are skipped.
                    RequestMethodBean methodBean = apiConfig.getMethodByName(methodField.getInnerMethod().getName());
                    if (methodBean != null) {
                        RouteCustomMenu customMenu = AnnotationUtil.getMethodAnnotation(methodField.getInnerMethod(), RouteCustomMenu.class);
                        // An annotation that lists route types binds the method to each of them. A
                        // missing annotation or an empty list makes it a custom method.
                        if (customMenu != null && customMenu.routeType() != null && customMenu.routeType().length > 0) {
                            for (RouteToType bindMenu : customMenu.routeType()) {
                                routeToTypes.add(bindMenu);
                                routeTypeMap.put(bindMenu, methodBean);
                            }
                        } else {
                            customMethods.add(methodBean);
                        }
                    }
                }
            }
            // Types whose expression does not evaluate to true are removed before any menu is
            // built.
            routeToTypes = this.checkExpression(routeToTypes);
            for (RouteToType type : routeToTypes) {
                RequestMethodBean methodBean = routeTypeMap.get(type);
                Map<String, Object> paramsMap = null;
                // The five navigation types are not built here, because the route loop below
                // builds them per next route through createRouteMenus. Every other kept type gets
                // one menu whose params are activityInstId, action and processInstId.
                switch (type) {
                    case RouteTo:
                    case RouteBack:
                    case SelectPersons:
                    case AutoNext:
                    case Multirouteto:
                        break;
                    default:
                        paramsMap = new HashMap<>();
                        paramsMap.put("activityInstId", inst.getActivityInstId());
                        paramsMap.put("action", type);
                        paramsMap.put("processInstId", inst.getProcessInstId());
                        APICallerComponent component = new APICallerComponent(methodBean);
                        MethodConfig methodAPIBean = CustomViewFactory.getInstance().getMethodAPIBean(methodBean.getUrl(), projectName);
                        // Module methods are added by their EU class name; all others are added as
                        // plain components.
                        if (methodAPIBean.isModule()) {
                            this.addRouteMenu(methodAPIBean.getEUClassName(), component, paramsMap);
                        } else {
                            this.addRouteMenu(component, paramsMap);
                        }
                }
            }

            List<RouteDef> routeDefs = inst.getNextRoutes();
            // Route menus are built only when the current instance can be performed.
            if (inst.isCanPerform()) {
                for (RouteDef routeDef : routeDefs) {
                    // Routes to "LAST" are skipped. When the current activity splits with
                    // SPLIT_AND, every route is skipped.
                    if (routeDef.getToActivityDefId().equals("LAST") || inst.getActivityDef().getSplit().equals(ActivityDefSplit.SPLIT_AND)) {
                        continue;
                    } else {
                        try {
                            ActivityDefRight right = routeDef.getToActivityDef().getRightAttribute();
                            // NOSELECT and NEEDNOTSELECT map to AutoNext, JOINTSIGN maps to
                            // Multirouteto, and SINGLE, MULTIPLE and any other type map to
                            // SelectPersons. A JDSException on one route is printed and the loop
                            // continues with the next route.
                            switch (right.getPerformType()) {
                                case NOSELECT:
                                    this.createRouteMenus(RouteToType.AutoNext, routeDef, inst.getActivityInstId(), inst.getProcessInstId());
                                    break;
                                case NEEDNOTSELECT:
                                    this.createRouteMenus(RouteToType.AutoNext, routeDef, inst.getActivityInstId(), inst.getProcessInstId());
                                    break;
                                case SINGLE:
                                    this.createRouteMenus(RouteToType.SelectPersons, routeDef, inst.getActivityInstId(), inst.getProcessInstId());
                                    break;
                                case JOINTSIGN:
                                    this.createRouteMenus(RouteToType.Multirouteto, routeDef, inst.getActivityInstId(), inst.getProcessInstId());
                                    break;
                                case MULTIPLE:
                                    this.createRouteMenus(RouteToType.SelectPersons, routeDef, inst.getActivityInstId(), inst.getProcessInstId());
                                    break;
                                default:
                                    this.createRouteMenus(RouteToType.SelectPersons, routeDef, inst.getActivityInstId(), inst.getProcessInstId());
                            }
                        } catch (JDSException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * The method bean comes from routeTypeMap; a route whose type has no method registered by init
     * gets no menu.
     */
    private void createRouteMenus(RouteToType bindMenu, RouteDef routeDef, String activityInstId, String processInstId) throws JDSException {
        Map<String, Object> paramsMap;
        RequestMethodBean methodBean = routeTypeMap.get(bindMenu);
        if (methodBean == null) {
            return;
        }
        // The id and name use the short spelling of the route name, while the alias also appends
        // the target activity id. For example, a short spelling "tj" with target "act2" gives the
        // alias "tjact2", so two routes with the same name still get distinct aliases.
        String enName = CnToSpell.getShortSpell(routeDef.getName());
        APICallerComponent component = new APICallerComponent(methodBean);
        APICallerProperties apiProperties = component.getProperties();
        component.setAlias(enName + routeDef.getToActivityDefId());
        apiProperties.setId(enName);
        apiProperties.setName(enName);
        apiProperties.setDesc(routeDef.getName());
        apiProperties.setExpression(bindMenu.getExpression());
        apiProperties.setImageClass(bindMenu.getImageClass());
        // The target activity id is set both as a query argument on the component and in the
        // params map passed with the menu.
        apiProperties.addQuaryArgs("nextActivityDefId", routeDef.getToActivityDefId());
        paramsMap = new HashMap<>();
        paramsMap.put("nextActivityDefId", routeDef.getToActivityDefId());
        paramsMap.put("activityInstId", activityInstId);
        paramsMap.put("action", bindMenu);
        paramsMap.put("processInstId", processInstId);
        component.setProperties(apiProperties);
        MethodConfig methodAPIBean = CustomViewFactory.getInstance().getMethodAPIBean(methodBean.getUrl(), projectName);
        // For a module method, a click handler is registered before the menu is added. The handler
        // is keyed to the alias plus "button", so saving runs only for this menu's button.
        if (methodAPIBean.isModule()) {
            this.addEvent(MenuEventEnum.onMenuBtnClick, getSaveAction(component.getAlias() + ComboInputType.button.name()));
            this.addRouteMenu(methodAPIBean.getEUClassName(), component, paramsMap);
        } else {
            this.addRouteMenu(component, paramsMap);
        }
    }

    /**
     * Passes straight through to the parent menu bar.
     */
    @Override
    public void addMenu(APICallerComponent component) {
        super.addMenu(component);

    }

    /**
     * Passes straight through to the parent menu bar.
     */
    @Override
    public void addMenu(String className, APICallerComponent component) {
        super.addMenu(className, component);
    }

    /**
     * Builds a control action that calls page.saveOnly.invoke() on the saveOnly target. Its single
     * condition fires the action only when {args[1].id} equals menuId, and it is marked to return.
     */
    private Action getSaveAction(String menuId) {
        Action saveAction = new Action();
        saveAction.setArgs(Arrays.asList("{page.saveOnly.invoke()}"));
        saveAction.setType(ActionTypeEnum.control);
        saveAction.setTarget("saveOnly");
        saveAction.setDesc("调用保存");
        saveAction.setMethod(CustomAPIMethod.invoke.getType());
        saveAction.setRedirection("other:callback:call");
        Condition condition = new Condition("{args[1].id}", SymbolType.equal, menuId);
        List<Condition> conditions = new ArrayList<>();
        conditions.add(condition);
        saveAction.setConditions(conditions);
        saveAction.set_return(true);
        return saveAction;
    }

    /**
     * With a class name, the menu is added as a module menu carrying the params.
     */
    public void addRouteMenu(String className, APICallerComponent component, Map<String, Object> paramsMap) {
        super.addModuleMenu(className, component, paramsMap);
    }

    /**
     * Without a class name, the menu is added as a plain component menu carrying the params.
     */
    public void addRouteMenu(APICallerComponent component, Map<String, Object> paramsMap) {
        super.addComponentMenu(component, paramsMap);
    }

    /**
     * Evaluates every type's expression as a Boolean in one batch. A type is kept only if its
     * result's text reads "true" in any letter case; kept types come back in the order the results
     * are returned.
     */
    public List<RouteToType> checkExpression(List<RouteToType> types) {
        List<RouteToType> routeToTypes = new ArrayList<>();

        List<ExcuteObj> tasks = new ArrayList<>();
        for (RouteToType routeToType : types) {
            ExcuteObj obj = new ExcuteObj(routeToType.getExpression(), Boolean.class, routeToType);
            tasks.add(obj);
        }
        List<ExcuteObj> results = EsbUtil.parExpression(tasks);
        for (ExcuteObj result : results) {
            if (Boolean.valueOf(result.getObj().toString())) {
                routeToTypes.add((RouteToType) result.getSource());
            }
        }

        return routeToTypes;
    }

    @JSONField(
            serialize = false
    )
    public WorkflowClientService getClient() {
        // Resolves the workflow client through the $BPMC expression; the client is kept out of
        // JSON output.
        return (WorkflowClientService) EsbUtil.parExpression("$BPMC");
    }

    @Override
    public int compareTo(MenuDynBar o) {
        // Sorts bars by descending index. For example, bars with index 1 and 3 order as 3, then 1.
        return o.getIndex() - this.index;
    }

}
