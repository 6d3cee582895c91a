// Stand-in of the host.
package com.ds.esd.tool.ui.enums;

public enum ComponentType {
    Input, HiddenInput
}
