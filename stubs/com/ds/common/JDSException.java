// Stand-in of the host.
package com.ds.common;

public class JDSException extends Exception {
    public JDSException(String message) {
        super(message);
    }
}
