// Stand-in of the host.
package com.ds.esd.dsm.view.field;

import com.ds.esd.tool.ui.enums.ComponentType;

public class FieldFormConfig {
    private final String name;
    private ComponentType componentType;

    public FieldFormConfig(String name, ComponentType componentType) {
        this.name = name;
        this.componentType = componentType;
    }

    public String getName() {
        return name;
    }

    public ComponentType getComponentType() {
        return componentType;
    }

    public void setComponentType(ComponentType componentType) {
        this.componentType = componentType;
    }
}
