// Stand-in of the host platform that loads the plug-in.
package com.ds.bpm.enums.activitydef;

public enum ActivityDefSplit {
    SPLIT_AND, SPLIT_XOR
}
