/*
 * Vector of scanner items that reports ScannerListItem as its item class and clones deeply,
 * cloning each item in turn.
 */
package scanner;

import java.util.Iterator;
import java.util.Vector;

import jxmlable.DontObfuscate;
import jxmlable.ListOfXmlables;

public class ScannerList extends Vector implements DontObfuscate, ListOfXmlables, Cloneable {

    private static final long serialVersionUID = 1L;

    @SuppressWarnings("unchecked")
    public Class getItemClass() {
        return ScannerListItem.class;
    }

    public String getElementName() {
        return null;
    }

    public Object clone() {
        ScannerList cl = (ScannerList) super.clone();
        // super.clone shares the element references, so the copy is emptied and then refilled with
        // clones of each item.
        cl.clear();
        for (java.util.Iterator i = iterator(); i.hasNext(); ) {
            ScannerListItem item = (ScannerListItem) i.next();
            cl.add(item.clone());
        }
        return cl;
    }
}
