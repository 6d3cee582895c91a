// Stand-in of the host.
package com.ds.esd.tool.ui.component.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class APICallerProperties {
    private String id;
    private String name;
    private String desc;
    private String expression;
    private String imageClass;
    private final Map<String, Object> queryArgs = new LinkedHashMap<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getImageClass() {
        return imageClass;
    }

    public void setImageClass(String imageClass) {
        this.imageClass = imageClass;
    }

    public void addQuaryArgs(String name, Object value) {
        queryArgs.put(name, value);
    }
}
