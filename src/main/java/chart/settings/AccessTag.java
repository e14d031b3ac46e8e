/*
 * An empty package-private class that SettingsStringBuilder and SettingsTextBuilder take as their
 * constructor argument.
 */
package chart.settings;

class AccessTag {
}
