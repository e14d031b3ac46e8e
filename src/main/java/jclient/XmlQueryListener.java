package jclient;

/** Receives the XML answering a query. */
public interface XmlQueryListener {
    void onXmlResponse(String xml, TraderSession session);
}
