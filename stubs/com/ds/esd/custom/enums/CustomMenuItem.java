// Stand-in of the host.
package com.ds.esd.custom.enums;

public enum CustomMenuItem {
    editor, tabEditor
}
