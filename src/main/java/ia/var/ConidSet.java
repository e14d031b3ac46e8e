package ia.var;

import java.util.HashSet;

/** The conids seen for a portfolio or an expiry. */
public class ConidSet extends HashSet {
}
