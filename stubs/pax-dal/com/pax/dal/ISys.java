// Stand-in for the PAX DAL (vendor device SDK, not public): the terminal's system services.
package com.pax.dal;

import com.pax.dal.entity.ETermInfoKey;

import java.util.Map;

public interface ISys {
    Map<ETermInfoKey, String> getTermInfo();
}
