// Stand-in of the host platform that loads the plug-in.
package com.ds.esb.config;

public enum EsbFlowType {
    none, listener
}
