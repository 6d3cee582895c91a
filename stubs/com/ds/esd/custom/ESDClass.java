// Stand-in of the host.
package com.ds.esd.custom;

import java.util.ArrayList;
import java.util.List;

public class ESDClass {
    private final String className;
    private final List<ESDField> methodsList;

    public ESDClass(String className, List<ESDField> methodsList) {
        this.className = className;
        this.methodsList = methodsList;
    }

    public String getClassName() {
        return className;
    }

    public List<ESDField> getMethodsList() {
        return methodsList;
    }

    public List<ESDField> getOtherMethodsList() {
        return new ArrayList<>();
    }
}
