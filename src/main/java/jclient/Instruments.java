package jclient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jcomb.ComboDef;

/** The session's accounts and the definitions of the contracts it traded. */
public class Instruments {
    private final List accounts = new ArrayList();
    private final Map defs = new HashMap();

    public List getAccounts() { return accounts; }

    public synchronized ComboDef findComboDef(String id) {
        return (ComboDef)defs.get(id);
    }

    public synchronized void addComboDef(String id, ComboDef def) {
        defs.put(id, def);
    }
}
