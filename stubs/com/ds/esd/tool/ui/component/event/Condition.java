// Stand-in of the host.
package com.ds.esd.tool.ui.component.event;

import com.ds.esd.tool.ui.enums.SymbolType;

public class Condition {
    private final String left;
    private final SymbolType symbol;
    private final String right;

    public Condition(String left, SymbolType symbol, String right) {
        this.left = left;
        this.symbol = symbol;
        this.right = right;
    }
}
