// Stand-in of the host.
package com.ds.esd.tool.ui.enums.event;

public enum ActionTypeEnum {
    control
}
