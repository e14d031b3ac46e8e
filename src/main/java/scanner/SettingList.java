package scanner;

import java.util.Vector;

import jxmlable.ListOfXmlables;

/** The settings the scanner parameters offer. */
public class SettingList extends Vector implements ListOfXmlables {
    public Class getItemClass() {
        return Setting.class;
    }

    public String getElementName() {
        return null;
    }
}
