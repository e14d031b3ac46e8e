/*
 * String filter that accepts every value, null included.
 */
package jutils;

class AcceptAllFilter implements StringFilter {
	public boolean accepts( String val) { return true; }
}
