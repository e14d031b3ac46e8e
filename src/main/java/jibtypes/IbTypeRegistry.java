package jibtypes;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import elrelin.Contract;
import elrelin.ContractDetailsList;

/** The IBTypes that security definitions have announced, shared by the whole program. */
public class IbTypeRegistry {
    private static final IbTypeRegistry INSTANCE = new IbTypeRegistry();
    private final Set known = new HashSet();

    public static IbTypeRegistry getInstance() {
        return INSTANCE;
    }

    /** Registers the IBTypes of a comma-separated list. */
    public synchronized void applyList(String list) {
        for (StringTokenizer st = new StringTokenizer(list, ","); st.hasMoreTokens(); ) known.add(st.nextToken().trim());
    }

    public synchronized boolean isKnown(String type) {
        return known.contains(type);
    }

    /** Gives each contract the IBType list of its IBType id and registers the types of that list. */
    public void applyTypes(ContractDetailsList cds, Map listById) {
        for (Iterator i = cds.iterator(); i.hasNext(); ) {
            Contract c = (Contract)i.next();
            String list = c.getIbTypeId() == null ? null : (String)listById.get(c.getIbTypeId());
            if (list == null) continue;
            c.setIbTypes(list);
            applyList(list);
        }
    }
}
