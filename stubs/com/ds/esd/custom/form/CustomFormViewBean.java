// Stand-in of the host.
package com.ds.esd.custom.form;

import com.ds.esd.dsm.view.field.FieldFormConfig;
import com.ds.esd.tool.ui.enums.ComponentType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomFormViewBean<T extends FieldFormConfig> {
    private final Map<String, T> fields = new LinkedHashMap<>();

    public List<T> getFields() {
        return new ArrayList<>(fields.values());
    }

    public T getFieldByName(String name) {
        return fields.get(name);
    }

    public T findFieldByName(String name) {
        return getFieldByName(name);
    }

    public T createField(String name, ComponentType componentType, String caption, Class type) {
        T field = (T) new FieldFormConfig(name, componentType);
        fields.put(name, field);
        return field;
    }
}
