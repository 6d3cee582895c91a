// Stand-in of the host.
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
