// Stand-in of the host platform that loads the plug-in.
package com.ds.esd.tool.ui.enums;

public enum ComboInputType {
    button
}
