// Stand-in of the host.
package com.ds.esd.client;

public class ESDFacrory {
    private static final ESDFacrory INSTANCE = new ESDFacrory();
    private static final ESDClient CLIENT = new ESDClient();

    public static ESDFacrory getInstance() {
        return INSTANCE;
    }

    public static ESDClient getESDClient() {
        return CLIENT;
    }

    public void dyReload(String versionName) {
    }
}
