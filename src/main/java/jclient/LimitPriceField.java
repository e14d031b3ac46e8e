/*
 * Adds nothing to the entry field; it only gives the limit price its own type.
 */
package jclient;

public class LimitPriceField extends EntryTextField {
}
