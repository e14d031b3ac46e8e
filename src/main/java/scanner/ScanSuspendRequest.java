/*
 * Scanner-service request that carries an id, plus a location-code string, a security and a sec
 * type that callers set through setters. copy duplicates each field, sharing the same LegAction
 * object with the source.
 */
package scanner;

import java.util.List;

import solleza.xml.HmdsRequest;

import jconnection.service.ServiceType;

import jfix.LegAction;

import jutils.ComboUtils;

import jxmlable.DontObfuscate;

public class ScanSuspendRequest implements HmdsRequest, DontObfuscate {
    private String m_id;

    /**
     * All three fields are marked transient, so Java serialization skips them and only m_id goes
     * with a serialized object.
     */
    private transient String locationCodes = null;
    private transient LegAction security = null;
    private transient String secType;

    public void setId(String id) {
        m_id = id;
    }

    public void setLocationCodes(String locationCodes) {
        this.locationCodes = locationCodes;
    }

    public void setSecurity(LegAction security) {
        this.security = security;
    }

    public void setSecType(String secType) {
        this.secType = secType;
    }

    @Override
    public String getId() {
        return m_id;
    }

    @Override
    public ServiceType getServiceType() {
        return ServiceType.SCANNER;
    }

    public LegAction getSecurity() {
        return security;
    }

    public String getSecType() {
        return secType;
    }

    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List getLocationCodeList() {
        // The location-code string set by setLocationCodes is split into a list by ComboUtils.
        return ComboUtils.splitToList(locationCodes);
    }

    @Override
    public HmdsRequest copy() {
        ScanSuspendRequest ss = new ScanSuspendRequest();
        ss.m_id = m_id;
        ss.locationCodes = locationCodes;
        ss.security = security;
        ss.secType = secType;
        return ss;
    }
}
