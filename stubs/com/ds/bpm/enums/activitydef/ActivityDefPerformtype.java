// Stand-in of the host.
package com.ds.bpm.enums.activitydef;

public enum ActivityDefPerformtype {
    NOSELECT, NEEDNOTSELECT, SINGLE, JOINTSIGN, MULTIPLE
}
