// Stand-in of the host.
package com.ds.esd.dsm.aggregation;

import com.ds.esd.custom.ESDClass;

public class AggEntityConfig {
    private final ESDClass rootClass;

    public AggEntityConfig(ESDClass rootClass) {
        this.rootClass = rootClass;
    }

    public ESDClass getRootClass() {
        return rootClass;
    }
}
