package jfix;

/**
 * An XML query to the back end (35=UQ: 320 request id, 6118 query, 6119 and 6120 flags, 6121 parameter pair)
 * and its answer (35=UQ with the same 320, the XML in 96).
 */
public class XmlQueryMessage extends FixMessage {
    public static final String TYPE = "UQ";
    private String xml;

    public XmlQueryMessage(String reqId, String query, int flags, int flags2, String paramPair) {
        super(TYPE);
        add(320, reqId).add(6118, query).add(6119, new Integer(flags)).add(6120, new Integer(flags2));
        if (paramPair != null) add(6121, paramPair);
    }

    /** The answer read from its text. */
    public XmlQueryMessage(String rawData) {
        super(TYPE);
        xml = FixMessage.parse(rawData).getField(96);
    }

    public String getXml() {
        return xml;
    }
}
