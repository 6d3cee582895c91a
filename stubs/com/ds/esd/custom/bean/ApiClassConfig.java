// Stand-in of the host.
package com.ds.esd.custom.bean;

import com.ds.esd.custom.enums.CustomMenuItem;

import java.util.Map;

public class ApiClassConfig {
    private final String className;
    private final Map<CustomMenuItem, MethodConfig> methods;

    public ApiClassConfig(String className, Map<CustomMenuItem, MethodConfig> methods) {
        this.className = className;
        this.methods = methods;
    }

    public String getClassName() {
        return className;
    }

    public MethodConfig getMethodByItem(CustomMenuItem item) {
        return methods.get(item);
    }
}
