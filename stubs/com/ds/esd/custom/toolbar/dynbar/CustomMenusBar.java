// Stand-in of the host.
package com.ds.esd.custom.toolbar.dynbar;

import com.ds.common.JDSException;
import com.ds.esd.editor.extmenu.MenuBarBean;
import com.ds.esd.tool.ui.component.data.APICallerComponent;
import com.ds.esd.tool.ui.component.data.APICallerProperties;
import com.ds.esd.tool.ui.component.event.Action;
import com.ds.esd.tool.ui.component.list.TreeListItem;
import com.ds.esd.tool.ui.component.navigation.MenuBarProperties;
import com.ds.esd.tool.ui.enums.event.enums.MenuEventEnum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class CustomMenusBar<T extends MenuBarProperties, K extends MenuEventEnum> implements MenuDynBar {
    protected String id;
    protected String parentId;
    protected int index;
    protected String caption;
    protected String imageClass;
    protected String menuType;
    private final List<TreeListItem> items = new ArrayList<>();
    private final Map<MenuEventEnum, List<Action>> events = new LinkedHashMap<>();

    public CustomMenusBar() {
    }

    public CustomMenusBar(MenuBarBean menuBarBean) throws JDSException {
    }

    public int getIndex() {
        return index;
    }

    public void addMenu(APICallerComponent component) {
        addModuleMenu(null, component, null);
    }

    public void addMenu(String className, APICallerComponent component) {
        addModuleMenu(className, component, null);
    }

    public void addComponentMenu(APICallerComponent component, Map<String, Object> params) {
        addModuleMenu(null, component, params);
    }

    public void addModuleMenu(String className, APICallerComponent component, Map<String, Object> params) {
        APICallerProperties properties = component.getProperties();
        String itemCaption = properties.getDesc() != null ? properties.getDesc() : properties.getName();
        items.add(new TreeListItem(component.getAlias(), itemCaption, properties.getImageClass(), className, params));
    }

    public void addEvent(MenuEventEnum eventEnum, Action action) {
        events.computeIfAbsent(eventEnum, e -> new ArrayList<>()).add(action);
    }
}
