package solleza.xml;

import java.util.List;

import jconnection.service.ServiceType;

/** A request to the market-data server for some locations. */
public interface HmdsRequest extends XmlMessage {
    ServiceType getServiceType();

    int getPriority();

    List getLocationCodeList();

    HmdsRequest copy();
}
