package jhelp;

import java.util.Vector;

import jxmlable.DontObfuscate;

/**
 * The map IDs of the pages that follow one page, in reading order.
 */
public class ListOfNextLinks extends Vector implements DontObfuscate
{
}
