// Stand-in of the host.
package com.ds.server;

public class JDSServer {
    private static final JDSServer INSTANCE = new JDSServer();
    private final ServerNode currServerBean = new ServerNode();

    public static JDSServer getInstance() {
        return INSTANCE;
    }

    public ServerNode getCurrServerBean() {
        return currServerBean;
    }
}
