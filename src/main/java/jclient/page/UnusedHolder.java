package jclient.page;

/**
 * Empty class; FilteredTable takes it as a constructor parameter type.
 */
class UnusedHolder
{
}
