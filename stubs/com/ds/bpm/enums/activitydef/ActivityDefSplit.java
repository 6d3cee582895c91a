// Stand-in of the host.
package com.ds.bpm.enums.activitydef;

public enum ActivityDefSplit {
    SPLIT_AND, SPLIT_XOR
}
