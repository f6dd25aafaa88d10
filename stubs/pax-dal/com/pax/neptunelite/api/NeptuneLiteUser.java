// Stand-in for PAX NeptuneLite (vendor device SDK, not public): hands out the DAL of a stand-in
// terminal whose printer keeps what it prints (StandInTerminal).
package com.pax.neptunelite.api;

import android.content.Context;

import com.pax.dal.IDAL;

public final class NeptuneLiteUser {
    private static final NeptuneLiteUser INSTANCE = new NeptuneLiteUser();
    private final StandInTerminal terminal = new StandInTerminal();

    private NeptuneLiteUser() {
    }

    public static NeptuneLiteUser getInstance() {
        return INSTANCE;
    }

    public IDAL getDal(Context context) throws Exception {
        return terminal;
    }
}
