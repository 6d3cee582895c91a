// Stand-in of the host.
package com.ds.bpm.client.event;

public class BPDEvent {
    private final Object source;

    public BPDEvent(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
