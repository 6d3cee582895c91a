// Stand-in of the host.
package com.ds.esd.tool.ui.enums.event.enums;

public enum MenuEventEnum {
    onMenuBtnClick
}
