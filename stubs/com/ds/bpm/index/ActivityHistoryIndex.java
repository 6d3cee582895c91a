// Stand-in of the host.
package com.ds.bpm.index;

import java.util.Map;

public class ActivityHistoryIndex {
    private final Object source;
    private final String formId;

    public ActivityHistoryIndex(Object source, String formId, String userId, Map values) {
        this.source = source;
        this.formId = formId;
    }

    public Object getSource() {
        return source;
    }

    public String getFormId() {
        return formId;
    }
}
