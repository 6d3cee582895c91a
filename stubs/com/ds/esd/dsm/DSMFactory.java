// Stand-in of the host.
package com.ds.esd.dsm;

import com.ds.common.JDSException;
import com.ds.common.database.metadata.ColInfo;
import com.ds.common.database.metadata.TableInfo;
import com.ds.esd.client.ESDFacrory;
import com.ds.esd.custom.ESDClass;
import com.ds.esd.custom.bean.ApiClassConfig;
import com.ds.esd.custom.bean.MethodConfig;
import com.ds.esd.custom.enums.CustomMenuItem;
import com.ds.esd.custom.form.CustomFormViewBean;
import com.ds.esd.dsm.aggregation.AggregationManager;
import com.ds.esd.dsm.repository.RepositoryInst;
import com.ds.esd.dsm.repository.RepositoryManager;
import com.ds.esd.dsm.view.field.FieldFormConfig;
import com.ds.esd.tool.ui.enums.ComponentType;
import com.ds.web.RequestMethodBean;

import java.util.ArrayList;
import java.util.Collections;

public class DSMFactory {
    private static final DSMFactory INSTANCE = new DSMFactory();
    private final RepositoryManager repositoryManager = new RepositoryManager();
    private final AggregationManager aggregationManager = new AggregationManager();
    private final ClassManager classManager = new ClassManager();

    public static DSMFactory getInstance() {
        return INSTANCE;
    }

    public RepositoryManager getRepositoryManager() {
        return repositoryManager;
    }

    public AggregationManager getAggregationManager() {
        return aggregationManager;
    }

    public ClassManager getClassManager() {
        return classManager;
    }

    public void buildProject(RepositoryInst repositoryInst, String versionName) throws JDSException {
        for (String tableName : repositoryInst.getTableNames()) {
            TableInfo tableInfo = ESDFacrory.getESDClient().getTableInfoByFullName(tableName);
            if (tableInfo == null || aggregationManager.getDAOService(tableName) != null) {
                continue;
            }
            String className = repositoryInst.getProjectName() + ".service." + tableName + "Service";
            CustomFormViewBean<FieldFormConfig> view = new CustomFormViewBean<>();
            for (ColInfo colInfo : tableInfo.getColList()) {
                view.createField(colInfo.getName(), ComponentType.Input, colInfo.getName(), String.class);
            }
            RequestMethodBean api = new RequestMethodBean("editor", "/" + className.replace('.', '/') + "/editor");
            MethodConfig editor = new MethodConfig(className + "Editor", api, view);
            ApiClassConfig apiClassConfig = new ApiClassConfig(className, Collections.singletonMap(CustomMenuItem.editor, editor));
            aggregationManager.addDAOService(tableName, new ESDClass(className, new ArrayList<>()), apiClassConfig);
        }
    }
}
