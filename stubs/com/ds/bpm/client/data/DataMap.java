// Stand-in of the host.
package com.ds.bpm.client.data;

import com.ds.bpm.engine.BPMException;
import com.ds.jds.core.esb.EsbUtil;

import java.util.HashMap;
import java.util.Set;

public abstract class DataMap extends HashMap {
    protected Object source;
    protected String userId;

    public DataMap() {
        this.source = EsbUtil.parExpression("$currActivityInst");
    }

    public Object getSource() {
        return source;
    }

    @Override
    public Set<String> keySet() {
        return super.keySet();
    }

    public <T> T getDAO(String key, Class<T> c) {
        return (T) get(key);
    }

    public abstract DataMap clone(DataMap dataMap) throws BPMException;

    public abstract DataFactory getDataFactory();
}
