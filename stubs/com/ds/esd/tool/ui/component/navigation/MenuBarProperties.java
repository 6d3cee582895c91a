// Stand-in of the host.
package com.ds.esd.tool.ui.component.navigation;

public class MenuBarProperties {
}
