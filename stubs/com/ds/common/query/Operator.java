// Stand-in of the host.
package com.ds.common.query;

public enum Operator {
    EQUALS("=");

    private final String symbol;

    Operator(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }
}
