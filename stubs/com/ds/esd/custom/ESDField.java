// Stand-in of the host.
package com.ds.esd.custom;

public class ESDField {
}
