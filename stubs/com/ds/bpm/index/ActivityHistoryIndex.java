// Stand-in of the host.
package com.ds.bpm.index;

import java.util.Map;

public class ActivityHistoryIndex {
    private final Object source;
    private final String formId;
    private final String userId;
    private final Map values;

    public ActivityHistoryIndex(Object source, String formId, String userId, Map values) {
        this.source = source;
        this.formId = formId;
        this.userId = userId;
        this.values = values;
    }

    public Object getSource() {
        return source;
    }

    public String getFormId() {
        return formId;
    }
}
