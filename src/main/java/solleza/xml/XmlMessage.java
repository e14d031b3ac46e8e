package solleza.xml;

/** A message sent to the back end as XML. */
public interface XmlMessage {
    String getId();
}
