// Stand-in of the host.
package com.ds.esd.custom.toolbar.dynbar;

public interface MenuDynBar extends Comparable<MenuDynBar> {
    int getIndex();
}
