/*
 * Keeps a project's local copy of a process definition's form tables in step with the definition
 * when the definition is updated. The update work runs only on a server whose config code is app.
 * It registers any form table that the project repository or domain does not yet hold and rebuilds
 * the project if needed. It then adds the default columns to each table, adds hidden default
 * fields to the table's editor form, and rebuilds that form's view. Freeze and activation only
 * clear the cached definition, while creation and deletion do nothing; caught JDSException and
 * DAOException are printed, not thrown.
 */
package com.ds.esd.bpm.listener;

import com.ds.bpm.client.ProcessDefVersion;
import com.ds.bpm.client.ct.CtBPMCacheManager;
import com.ds.bpm.client.event.BPDEvent;
import com.ds.bpm.client.event.BPDListener;
import com.ds.bpm.engine.BPMException;
import com.ds.common.JDSException;
import com.ds.common.database.bpm.DefaultColEnum;
import com.ds.common.database.dao.DAOException;
import com.ds.common.database.metadata.ColInfo;
import com.ds.common.database.metadata.TableInfo;
import com.ds.context.JDSActionContext;
import com.ds.esb.config.EsbBeanAnnotation;
import com.ds.esb.config.EsbFlowType;
import com.ds.esd.client.ESDFacrory;
import com.ds.esd.client.Project;
import com.ds.esd.custom.CustomViewFactory;
import com.ds.esd.custom.ESDClass;
import com.ds.esd.custom.bean.ApiClassConfig;
import com.ds.esd.custom.bean.MethodConfig;
import com.ds.esd.custom.enums.CustomMenuItem;
import com.ds.esd.custom.form.CustomFormViewBean;
import com.ds.esd.dsm.DSMFactory;
import com.ds.esd.dsm.aggregation.AggEntityConfig;
import com.ds.esd.dsm.aggregation.DomainInst;
import com.ds.esd.dsm.repository.RepositoryInst;
import com.ds.esd.dsm.view.field.FieldFormConfig;
import com.ds.esd.tool.module.EUModule;
import com.ds.esd.tool.ui.enums.ComponentType;
import com.ds.server.JDSServer;
import com.ds.server.eumus.ConfigCode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@EsbBeanAnnotation(
        id = "BPDDefSyncListener",
        name = "流程定义本地同步",
        expressionArr = "BPDDefSyncListener()",
        flowType = EsbFlowType.listener,
        desc = "流程定义本地同步")
public class BPDDefSyncListener implements BPDListener {

    /**
     * Field names that the editor form must hold. Each one missing from the form is added as a
     * hidden String input; these are separate from the DefaultColEnum columns, which are handled
     * in their own loop.
     */
    static String[] defaultColNames = new String[]{"tableName" ,"configKey" ,"formname"};

    /**
     * Creation needs no local sync, so this handler is empty.
     */
    @Override
    public void ProcessDefCreaded(BPDEvent be) throws BPMException {

    }

    @Override
    public void ProcessDefUpdated(BPDEvent be) throws BPMException {
        try {
            // Servers whose config code is anything other than app ignore the update entirely.
            if (JDSServer.getInstance().getCurrServerBean().getConfigCode().equals(ConfigCode.app)) {
                ProcessDefVersion processDefVersion = (ProcessDefVersion) be.getSource();
                if (processDefVersion == null) {
                    return;
                }
                String projectName = processDefVersion.getClassification();
                // The project name goes into the shared action context, and that context map is
                // later handed to getModule and buildView.
                JDSActionContext.getActionContext().getContext().put("projectName", projectName);
                String domainId = processDefVersion.getAttribute("domainId");
                Project project = ESDFacrory.getESDClient().getProjectByName(projectName);
                // A null or empty domainId falls back to the project name; for example, a
                // definition with no domainId in project "crm" uses the domain "crm".
                if (domainId == null || domainId.equals("")) {
                    domainId = project.getProjectName();
                }
                DomainInst domainInst = DSMFactory.getInstance().getAggregationManager().getDomainInstById(domainId);
                // Clears the cached definition for this version id, as the freeze and activate
                // handlers also do.
                CtBPMCacheManager.getInstance().clearProcessDefCache(processDefVersion.getProcessDefVersionId());
                List<String> tableNames = processDefVersion.getFormDef().getTableNames();
                RepositoryInst repositoryInst = DSMFactory.getInstance().getRepositoryManager().getProjectRepository(projectName);
                // Set when at least one form table is absent from the repository or has no DAO
                // service in the domain.
                boolean reBuild = false;
                Set<String> allTableNames = repositoryInst.getTableNames();
                for (String tableName : tableNames) {
                    ESDFacrory.getESDClient().getTableInfoByFullName(tableName);
                    ESDClass daoService = domainInst.getDAOService(tableName);
                    // A table is skipped only when both checks pass. For example, with tables [a,
                    // b] where a is known and has a DAO service and b is not, only b is added and
                    // reBuild becomes true.
                    if (allTableNames.contains(tableName) && daoService != null) {
                        continue;
                    }
                    // The table is added to the set that is later passed whole to addAggEntity.
                    allTableNames.add(tableName);
                    reBuild = true;
                }
                if (reBuild) {
                    // Order matters here: the repository project is rebuilt, then reloaded, and
                    // only then are all table names registered as aggregate entities in the
                    // domain.
                    DSMFactory.getInstance().buildProject(repositoryInst, null);
                    ESDFacrory.getInstance().dyReload(null);
                    DSMFactory.getInstance().getAggregationManager().addAggEntity(domainId, allTableNames);
                }

                // Table infos are fetched again after any rebuild. Names that yield no TableInfo
                // are dropped.
                List<TableInfo> tableInfoList = new ArrayList<>();
                for (String tableName : tableNames) {
                    TableInfo tableInfo = ESDFacrory.getESDClient().getTableInfoByFullName(tableName);
                    if (tableInfo != null) {
                        tableInfoList.add(tableInfo);
                    }
                }

                for (TableInfo tableInfo : tableInfoList) {
                    if (tableInfo != null) {
                        try {
                            // Applies the default columns from initDefaultCol through the database
                            // factory selected by the table's config key. A DAOException anywhere
                            // in this block is printed, and processing moves on to the next table.
                            ESDFacrory.getESDClient().getDbFactory(tableInfo.getConfigKey()).modifyTableCols(tableInfo.getName(),initDefaultCol());
                            ESDClass daoService = domainInst.getDAOService(tableInfo.getName());

                            // A table with no DAO service gets only the column change; its form
                            // and view are left alone.
                            if (daoService != null) {
                                AggEntityConfig entityConfig = DSMFactory.getInstance().getAggregationManager().getAggEntityConfig(daoService.getClassName(), domainId);
                                ApiClassConfig apiClassConfig = DSMFactory.getInstance().getAggregationManager().getApiClassConfig(daoService.getClassName(), domainId);
                                // The tabEditor method is preferred, with editor as the fallback.
                                // A service with neither has no form to sync and is skipped.
                                MethodConfig methodConfig = apiClassConfig.getMethodByItem(CustomMenuItem.tabEditor);
                                if (methodConfig == null) {
                                    methodConfig = apiClassConfig.getMethodByItem(CustomMenuItem.editor);
                                }
                                if (methodConfig == null) {
                                    continue;
                                }
                                // Marks the chosen editor API to run automatically.
                                methodConfig.getApi().setAutoRun(true);
                                CustomFormViewBean<FieldFormConfig> formViewBean = (CustomFormViewBean<FieldFormConfig>) methodConfig.getView();
                                // Fields that already exist are left exactly as they are; only
                                // missing names are created.
                                for (String colName : defaultColNames) {
                                    if (formViewBean.getFieldByName(colName) == null) {
                                        formViewBean.createField(colName, ComponentType.HiddenInput, null, String.class);
                                    }
                                }
                                // Unlike the loop above, every default column field is forced to
                                // HiddenInput, whether it already exists or is newly created.
                                for (DefaultColEnum colEnum : DefaultColEnum.values()) {
                                    FieldFormConfig fieldFormConfig = (FieldFormConfig) formViewBean.findFieldByName( colEnum.getName());
                                    if (fieldFormConfig != null) {
                                        fieldFormConfig.setComponentType(ComponentType.HiddenInput);
                                    }else{
                                        formViewBean.createField(colEnum.getName(), ComponentType.HiddenInput, null, String.class);
                                    }
                                }
                                // The changed form config is saved before the entity is registered
                                // and the view is rebuilt.
                                DSMFactory.getInstance().getAggregationManager().updateApiClassConfig(apiClassConfig);
                                // The service's root class is registered in the domain only if the
                                // domain does not list it yet.
                                if (!domainInst.getAggEntityNames().contains(entityConfig.getRootClass().getClassName())) {
                                    Set<String> classSet = new HashSet<>();
                                    classSet.add(entityConfig.getRootClass().getClassName());
                                    DSMFactory.getInstance().getAggregationManager().addAggEntity(domainId, classSet);
                                }
                                // The existing module is deleted before the view is rebuilt from
                                // the updated method config; the rebuild passes true as its last
                                // argument.
                                EUModule module = methodConfig.getModule(JDSActionContext.getActionContext().getContext(), projectName);
                                ESDFacrory.getESDClient().delModule(module);
                                CustomViewFactory.getInstance().buildView(methodConfig, domainInst.getProjectVersionName(), JDSActionContext.getActionContext().getContext(), true);
                            }

                        } catch (DAOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        } catch (JDSException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list with one ColInfo per DefaultColEnum constant, in enum order. Each ColInfo
     * copies the constant's name, database type, length and Chinese name.
     */
    public List<ColInfo> initDefaultCol(){
        List<ColInfo> colInfos = new ArrayList<>();
        for (DefaultColEnum defaultColEnum : DefaultColEnum.values()) {
            ColInfo colInfo = new ColInfo();
            colInfo.setName(defaultColEnum.name);
            colInfo.setColType(defaultColEnum.dbtype);
            colInfo.setLength(defaultColEnum.length);
            colInfo.setCnname(defaultColEnum.cnname);
            colInfos.add(colInfo);
        }
        return colInfos;
    }

    /**
     * Deletion needs no local sync, so this handler is empty.
     */
    @Override
    public void ProcessDefDeleted(BPDEvent be) throws BPMException {

    }

    /**
     * A null event source is ignored; otherwise only the cached definition for that version is
     * cleared.
     */
    @Override
    public void ProcessDefFreezed(BPDEvent be) throws BPMException {
        ProcessDefVersion processDefVersion = (ProcessDefVersion) be.getSource();
        try {
            if (processDefVersion != null) {
                CtBPMCacheManager.getInstance().clearProcessDefCache(processDefVersion.getProcessDefVersionId());
            }
        } catch (JDSException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as freezing: activation only clears the cached definition, and a null source is
     * ignored.
     */
    @Override
    public void ProcessDefActivaed(BPDEvent be) throws BPMException {
        ProcessDefVersion processDefVersion = (ProcessDefVersion) be.getSource();
        try {
            if (processDefVersion != null) {
                CtBPMCacheManager.getInstance().clearProcessDefCache(processDefVersion.getProcessDefVersionId());
            }
        } catch (JDSException e) {
            e.printStackTrace();
        }
    }
}
