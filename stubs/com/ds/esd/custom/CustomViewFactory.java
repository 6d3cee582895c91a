// Stand-in of the host.
package com.ds.esd.custom;

import com.ds.esd.client.ESDFacrory;
import com.ds.esd.custom.bean.MethodConfig;
import com.ds.esd.tool.module.EUModule;

import java.util.HashMap;
import java.util.Map;

public class CustomViewFactory {
    private static final CustomViewFactory INSTANCE = new CustomViewFactory();
    private final Map<String, MethodConfig> methodsByUrl = new HashMap<>();

    public static CustomViewFactory getInstance() {
        return INSTANCE;
    }

    public EUModule buildView(MethodConfig methodConfig, String projectVersionName, Map ctx, boolean reload) {
        EUModule module = new EUModule(methodConfig.getEUClassName(), methodConfig.getView().getFields());
        ESDFacrory.getESDClient().getModules().put(module.getClassName(), module);
        methodsByUrl.put(methodConfig.getApi().getUrl(), methodConfig);
        return module;
    }

    public MethodConfig getMethodAPIBean(String url, String projectName) {
        MethodConfig methodConfig = methodsByUrl.get(url);
        return methodConfig != null ? methodConfig : new MethodConfig(null, null, null);
    }
}
