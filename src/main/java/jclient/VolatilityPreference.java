package jclient;

import jfix.VolType;

/** The user's choice of how volatility is shown. */
public class VolatilityPreference {
    private VolType type = VolType.STANDARD;

    public VolType getType() {
        return type;
    }

    public void setType(VolType type) {
        this.type = type;
    }
}
