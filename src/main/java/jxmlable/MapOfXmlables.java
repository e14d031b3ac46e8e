package jxmlable;

/** A map read from XML: the class of its keys and the classes its values may have. */
public interface MapOfXmlables {
    Class getKeyClass();

    Class[] getValueClasses();
}
