// Stand-in of the host.
package com.ds.web;

import java.util.HashMap;
import java.util.Map;

public class APIConfig {
    private final Map<String, RequestMethodBean> methods = new HashMap<>();

    public void addMethod(RequestMethodBean methodBean) {
        methods.put(methodBean.getName(), methodBean);
    }

    public RequestMethodBean getMethodByName(String name) {
        return methods.get(name);
    }
}
