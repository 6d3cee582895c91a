// Stand-in of the host.
package com.ds.esd.tool.ui.component.data;

import com.ds.web.RequestMethodBean;

public class APICallerComponent {
    private String alias;
    private APICallerProperties properties = new APICallerProperties();

    public APICallerComponent(RequestMethodBean methodBean) {
        this.alias = methodBean.getName();
        this.properties.setName(methodBean.getName());
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public APICallerProperties getProperties() {
        return properties;
    }

    public void setProperties(APICallerProperties properties) {
        this.properties = properties;
    }
}
