// Stand-in for a PAX terminal behind the PAX DAL (vendor device SDK, not public): its printer keeps
// each printed job (bitmaps and text, in order) and its system info gives a serial number.
package com.pax.neptunelite.api;

import android.graphics.Bitmap;
import android.os.Build;

import com.pax.dal.IDAL;
import com.pax.dal.IPrinter;
import com.pax.dal.ISys;
import com.pax.dal.entity.ETermInfoKey;
import com.pax.dal.exceptions.PrinterDevException;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class StandInTerminal implements IDAL, IPrinter, ISys {
    private final List<Object> queued = new ArrayList<>();
    private final List<List<Object>> printedJobs = new ArrayList<>();
    private boolean ready;
    private int gray;

    @Override
    public IPrinter getPrinter() {
        return this;
    }

    @Override
    public ISys getSys() {
        return this;
    }

    @Override
    public Map<ETermInfoKey, String> getTermInfo() {
        Map<ETermInfoKey, String> info = new EnumMap<>(ETermInfoKey.class);
        info.put(ETermInfoKey.SN, Build.SERIAL);
        info.put(ETermInfoKey.MODEL, Build.MODEL);
        return info;
    }

    @Override
    public synchronized void init() {
        queued.clear();
        ready = true;
    }

    @Override
    public synchronized void setGray(int level) {
        gray = level;
    }

    @Override
    public synchronized void printBitmap(Bitmap bitmap) throws PrinterDevException {
        if (!ready) throw new PrinterDevException("printer not initialised");
        queued.add(bitmap);
    }

    @Override
    public synchronized void printStr(String str, String charset) throws PrinterDevException {
        if (!ready) throw new PrinterDevException("printer not initialised");
        queued.add(str);
    }

    @Override
    public synchronized int start() {
        if (!ready) return 1;
        printedJobs.add(new ArrayList<>(queued));
        queued.clear();
        return 0;
    }

    public synchronized int getGray() {
        return gray;
    }

    /** Each printed job: the bitmaps and strings sent before its start(), in order. */
    public synchronized List<List<Object>> getPrintedJobs() {
        return new ArrayList<>(printedJobs);
    }
}
