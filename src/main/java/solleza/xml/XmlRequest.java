package solleza.xml;

import jconnection.service.ServiceType;

/** A request to a service, in its order of sending. */
public interface XmlRequest extends XmlMessage {
    int getOrder();

    ServiceType getServiceType();

    XmlRequest copy();
}
