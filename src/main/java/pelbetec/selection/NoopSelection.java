/*
 * Declares no members, so instances carry no state or behavior.
 */
package pelbetec.selection;

class NoopSelection {
}
