package jclient;

import java.util.HashMap;
import java.util.Map;

import elrelin.Contract;
import elrelin.SecurityDef;
import jfix.ConidExchangePair;
import trader.common.data.EcLookupCallback;

/** The contracts' models, one per contract id. */
public class DataService {
    private final TraderSession session;
    private final Map models = new HashMap();

    DataService(TraderSession session) {
        this.session = session;
    }

    public synchronized EcModel getContract(int conid, SecurityDef type) {
        EcModel model = (EcModel)models.get(new Integer(conid));
        if (model == null) {
            Contract c = new Contract();
            c.conid = conid;
            models.put(new Integer(conid), model = new EcModel(session, c));
        }
        return model;
    }

    /** Hands the contract's model to the callback once its definition is known. */
    public void subscribe(ConidExchangePair pair, int mode, String name, EcLookupCallback callback) {
        getContract(pair.conid, null).request(callback);
    }
}
