package jconnection.service;

/** The kinds of account permission. */
public class PermissionType {
    public static final PermissionType DEFAULT = new PermissionType();
}
