// Stand-in of the host.
package com.ds.bpm.client.data;

public interface DataFactory {
    DataMap getFormMap();

    Object getDataByFormId(String formId);

    void update(DataMap formdata);

    void delete(DataMap map);
}
