// Stand-in of the host.
package com.ds.esd.tool.module;

import com.ds.esd.dsm.view.field.FieldFormConfig;

import java.util.List;

public class EUModule {
    private final String className;
    private final List<FieldFormConfig> fields;

    public EUModule(String className, List<FieldFormConfig> fields) {
        this.className = className;
        this.fields = fields;
    }

    public String getClassName() {
        return className;
    }

    public List<FieldFormConfig> getFields() {
        return fields;
    }
}
