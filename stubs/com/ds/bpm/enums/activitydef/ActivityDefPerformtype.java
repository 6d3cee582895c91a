// Stand-in of the host platform that loads the plug-in.
package com.ds.bpm.enums.activitydef;

public enum ActivityDefPerformtype {
    NOSELECT, NEEDNOTSELECT, SINGLE, JOINTSIGN, MULTIPLE
}
