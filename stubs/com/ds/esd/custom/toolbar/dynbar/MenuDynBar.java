// Stand-in of the host platform that loads the plug-in.
package com.ds.esd.custom.toolbar.dynbar;

public interface MenuDynBar extends Comparable<MenuDynBar> {
    int getIndex();
}
