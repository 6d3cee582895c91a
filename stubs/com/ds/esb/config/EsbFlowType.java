// Stand-in of the host.
package com.ds.esb.config;

public enum EsbFlowType {
    none, listener
}
