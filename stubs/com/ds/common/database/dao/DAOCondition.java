// Stand-in of the host.
package com.ds.common.database.dao;

import com.ds.common.query.Operator;

public class DAOCondition {
    private final String colName;
    private final Operator operator;
    private final Object value;

    public DAOCondition(String colName, Operator operator, Object value) {
        this.colName = colName;
        this.operator = operator;
        this.value = value;
    }

    public String getColName() {
        return colName;
    }

    public Operator getOperator() {
        return operator;
    }

    public Object getValue() {
        return value;
    }
}
