// Stand-in of the host.
package com.ds.esd.tool.ui.component.list;

import java.util.Map;

public class TreeListItem {
    private final String id;
    private final String caption;
    private final String imageClass;
    private final String euClassName;
    private final Map<String, Object> params;

    public TreeListItem(String id, String caption, String imageClass, String euClassName, Map<String, Object> params) {
        this.id = id;
        this.caption = caption;
        this.imageClass = imageClass;
        this.euClassName = euClassName;
        this.params = params;
    }
}
