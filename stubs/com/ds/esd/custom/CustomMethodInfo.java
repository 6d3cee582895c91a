// Stand-in of the host.
package com.ds.esd.custom;

import java.lang.reflect.Method;

public class CustomMethodInfo extends ESDField {
    private final Method innerMethod;

    public CustomMethodInfo(Method innerMethod) {
        this.innerMethod = innerMethod;
    }

    public Method getInnerMethod() {
        return innerMethod;
    }
}
