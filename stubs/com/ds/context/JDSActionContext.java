// Stand-in of the host.
package com.ds.context;

import java.util.HashMap;
import java.util.Map;

public class JDSActionContext {
    private static final JDSActionContext INSTANCE = new JDSActionContext();
    private final Map<String, Object> context = new HashMap<>();

    public static JDSActionContext getActionContext() {
        return INSTANCE;
    }

    public Map<String, Object> getContext() {
        return context;
    }

    public Object getParams(String name) {
        return context.get(name);
    }
}
