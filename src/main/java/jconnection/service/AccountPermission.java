package jconnection.service;

import jfix.LegAction;

/** A permission of an account: a name, the kind of security, a value ("*": any) and a type. */
public class AccountPermission {
    private final String name;
    private final LegAction secType;
    private final String value;
    private final PermissionType type;

    public AccountPermission(String name, LegAction secType, String value, PermissionType type) {
        this.name = name;
        this.secType = secType;
        this.value = value;
        this.type = type;
    }

    /** True when the other permission is of this one's name, security and type, and the values match ("*" matches any). */
    public boolean matches(AccountPermission p) {
        return name.equals(p.name) && secType == p.secType && type == p.type
                && ("*".equals(value) || "*".equals(p.value) || value.equals(p.value));
    }
}
