/*
 * An empty package-private class with no fields or methods.
 */
package chart.settings;

class AccessTag2 {
}
