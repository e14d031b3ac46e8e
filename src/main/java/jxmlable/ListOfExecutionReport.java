package jxmlable;

import java.util.ArrayList;

/** The rows of a trade modification. */
public class ListOfExecutionReport extends ArrayList {
}
