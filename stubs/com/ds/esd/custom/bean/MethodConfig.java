// Stand-in of the host.
package com.ds.esd.custom.bean;

import com.ds.esd.client.ESDFacrory;
import com.ds.esd.custom.CustomViewFactory;
import com.ds.esd.custom.form.CustomFormViewBean;
import com.ds.esd.tool.module.EUModule;
import com.ds.web.RequestMethodBean;

import java.util.Map;

public class MethodConfig {
    private final String euClassName;
    private final RequestMethodBean api;
    private final CustomFormViewBean view;

    public MethodConfig(String euClassName, RequestMethodBean api, CustomFormViewBean view) {
        this.euClassName = euClassName;
        this.api = api;
        this.view = view;
    }

    public RequestMethodBean getApi() {
        return api;
    }

    public CustomFormViewBean getView() {
        return view;
    }

    public String getEUClassName() {
        return euClassName;
    }

    public boolean isModule() {
        return euClassName != null;
    }

    public EUModule getModule(Map ctx, String projectName) {
        EUModule module = ESDFacrory.getESDClient().getModules().get(euClassName);
        return module != null ? module : CustomViewFactory.getInstance().buildView(this, projectName, ctx, false);
    }
}
