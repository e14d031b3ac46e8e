package scanner.filter;

import java.util.Vector;

import jutils.ArString;
import jxmlable.ListOfXmlables;

/** The filters the scanner parameters offer. */
public class FilterList extends Vector implements ListOfXmlables {
    public Class getItemClass() {
        return RangeFilter.class;
    }

    public String getElementName() {
        return null;
    }

    public RangeFilter getFilter(int i) {
        return (RangeFilter)get(i);
    }

    /** The filters for any of the locations. */
    public FilterList filter(ArString locations) {
        FilterList list = new FilterList();
        for (int i = 0; i < size(); i++) if (getFilter(i).isFor(locations)) list.add(get(i));
        return list;
    }
}
