// Stand-in of the host.
package com.ds.bpm.client;

import java.util.Map;

public class ProcessDefVersion {
    private final String processDefVersionId;
    private final String processDefId;
    private final String classification;
    private final Map<String, String> attributes;
    private final FormDef formDef;

    public ProcessDefVersion(String processDefVersionId, String processDefId, String classification, Map<String, String> attributes, FormDef formDef) {
        this.processDefVersionId = processDefVersionId;
        this.processDefId = processDefId;
        this.classification = classification;
        this.attributes = attributes;
        this.formDef = formDef;
    }

    public String getProcessDefVersionId() {
        return processDefVersionId;
    }

    public String getProcessDefId() {
        return processDefId;
    }

    public String getClassification() {
        return classification;
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    public FormDef getFormDef() {
        return formDef;
    }
}
