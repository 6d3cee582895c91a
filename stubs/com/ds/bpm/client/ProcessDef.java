// Stand-in of the host.
package com.ds.bpm.client;

public class ProcessDef {
    private final String classification;

    public ProcessDef(String classification) {
        this.classification = classification;
    }

    public String getClassification() {
        return classification;
    }
}
