package solleza.xml;

import jfix.FixMessage;

/** Cancels the history query of the same id. */
public class CancelQuery extends Query {
    public CancelQuery(String id) {
        super(id);
    }

    public FixMessage toMessage(char type) {
        return new FixMessage(type).add(6200, getId());
    }
}
