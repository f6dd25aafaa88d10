// Stand-in for the PAX DAL (vendor device SDK of PAX payment terminals, not public): the device
// access layer of a stand-in terminal, giving its printer and system info.
package com.pax.dal;

public interface IDAL {
    IPrinter getPrinter();

    ISys getSys();
}
