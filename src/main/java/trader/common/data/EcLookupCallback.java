package trader.common.data;

import jclient.EcModel;

/** Given a contract's model once its definition is known. */
public interface EcLookupCallback {
    void onAcquired(EcModel model);
}
