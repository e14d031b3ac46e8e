package jxmlable;

/** A list read from XML: the class of its items and the name of their elements. */
public interface ListOfXmlables {
    Class getItemClass();

    String getElementName();
}
