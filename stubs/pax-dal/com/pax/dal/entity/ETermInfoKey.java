// Stand-in for the PAX DAL (vendor device SDK, not public): keys of the terminal info table.
package com.pax.dal.entity;

public enum ETermInfoKey {
    SN,
    MODEL,
}
