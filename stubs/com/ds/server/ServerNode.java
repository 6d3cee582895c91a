// Stand-in of the host.
package com.ds.server;

import com.ds.server.eumus.ConfigCode;

public class ServerNode {
    private ConfigCode configCode = ConfigCode.app;

    public ConfigCode getConfigCode() {
        return configCode;
    }

    public void setConfigCode(ConfigCode configCode) {
        this.configCode = configCode;
    }
}
