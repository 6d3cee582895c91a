// Stand-in of the host.
package com.ds.esd.editor.extmenu;

public class MenuBarBean {
    private final String id;
    private final String parentId;
    private final int index;
    private final String caption;
    private final String imageClass;
    private final String menuType;

    public MenuBarBean(String id, String parentId, int index, String caption, String imageClass, String menuType) {
        this.id = id;
        this.parentId = parentId;
        this.index = index;
        this.caption = caption;
        this.imageClass = imageClass;
        this.menuType = menuType;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public int getIndex() {
        return index;
    }

    public String getCaption() {
        return caption;
    }

    public String getImageClass() {
        return imageClass;
    }

    public String getMenuType() {
        return menuType;
    }
}
