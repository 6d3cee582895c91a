// Stand-in of the host platform that loads the plug-in.
package com.ds.esd.custom.enums;

public enum CustomMenuItem {
    editor, tabEditor
}
