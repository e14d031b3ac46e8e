/*
 * A fixed set of service constants, compared by identity because the constructor is private;
 * toString gives the name.
 */
package jconnection.service;

/** The back-end services a request goes to. */
public class ServiceType {
    public static final ServiceType SCAN = new ServiceType("SCAN");
    public static final ServiceType SCANNER = new ServiceType("SCANNER");

    private final String name;

    private ServiceType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
