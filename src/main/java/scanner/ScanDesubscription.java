/*
 * Carries a scan desubscription request: an id plus values, handler and description set by the
 * caller. getValueList splits the stored values string anew on each call, getOrder and
 * getServiceType give fixed answers, and copy builds a new request with the same field values.
 */
package scanner;

import java.util.List;

import solleza.xml.XmlRequest;

import jfix.LegAction;

import jutils.ComboUtils;

import jxmlable.DontObfuscate;

public class ScanDesubscription implements XmlRequest, DontObfuscate
{
	  private String m_id;
	  
	  public void setId(String id) { m_id = id; }
	  public String getId() { return m_id; }
	
	  /**
	   * Marked transient, unlike m_id, so Java serialization leaves it out, as it does handler and
	   * description.
	   */
	  private transient String values = null;
	  public void setValues(String values) { this.values = values; }
	  public List getValueList() { return ComboUtils.splitToList(values); }
	  
	  private transient LegAction handler = null;
	  public void setHandler(LegAction handler) { this.handler = handler; }
	  public LegAction getHandler() { return handler; }
	  
	  private transient String description;
	  public void setDescription(String description) { this.description = description; }
	  public String getDescription() { return description; }
	
	  public int getOrder() { return -1; }
	  
	  public jconnection.service.ServiceType getServiceType() { return jconnection.service.ServiceType.SCAN; }
	  
	  /**
	   * Fields are assigned directly, so the copy shares the same handler object as this request.
	   */
	  public XmlRequest copy()
	  {
	    ScanDesubscription result = new ScanDesubscription();
	    result.m_id = this.m_id;
	    result.values = this.values;
	    result.handler = this.handler;
	    result.description = this.description;
	    return result;
	  }

}
