// Stand-in of the host.
package com.ds.bpm.engine;

public class ConnectInfo {
    private final String userID;

    public ConnectInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
