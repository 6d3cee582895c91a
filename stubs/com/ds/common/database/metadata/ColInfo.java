// Stand-in of the host.
package com.ds.common.database.metadata;

public class ColInfo {
    private String name;
    private String colType;
    private int length;
    private String cnname;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColType() {
        return colType;
    }

    public void setColType(String colType) {
        this.colType = colType;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setCnname(String cnname) {
        this.cnname = cnname;
    }
}
