package veldaren;

/** A window whose size and place the program keeps. */
public
interface ManagedWindow
{
}
