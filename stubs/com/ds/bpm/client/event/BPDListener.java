// Stand-in of the host.
package com.ds.bpm.client.event;

import com.ds.bpm.engine.BPMException;

public interface BPDListener {
    void ProcessDefCreaded(BPDEvent be) throws BPMException;

    void ProcessDefUpdated(BPDEvent be) throws BPMException;

    void ProcessDefDeleted(BPDEvent be) throws BPMException;

    void ProcessDefFreezed(BPDEvent be) throws BPMException;

    void ProcessDefActivaed(BPDEvent be) throws BPMException;
}
