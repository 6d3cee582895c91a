// Stand-in of the host platform that loads the plug-in.
package com.ds.esd.custom.api.enums;

public enum CustomAPIMethod {
    invoke("invoke");

    private final String type;

    CustomAPIMethod(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
