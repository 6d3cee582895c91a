// Stand-in of the host platform that loads the plug-in.
package com.ds.common;

public class JDSException extends Exception {
    public JDSException(String message) {
        super(message);
    }
}
