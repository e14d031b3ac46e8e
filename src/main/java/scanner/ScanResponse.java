/*
 * Holds the fields of a scan reply, namely id, error and warning texts, scan time and contracts,
 * exposed through read-only getters.
 */
package scanner;

import jutils.ComboUtils;

import jxmlable.DontObfuscate;

/**
 * objets XML recus
 *
 */
public class ScanResponse implements DontObfuscate
{
  private String m_id;
  private String m_errorText;
  private String m_warningText;
  private String m_scanTime;
  private Contracts m_contracts;

  public String getId() { return m_id; }
  public String getErrorText() { return m_errorText; }
  public String getWarningText() { return m_warningText; }
  public String getScanTime() { return m_scanTime; }
  public Contracts getContracts() { return m_contracts; }
  
  /**
   * Errors and warnings are judged by whether their text is non-empty, with no separate flag.
   */
  public boolean hasError() { return ComboUtils.isNotEmpty(this.m_errorText); }
  public boolean hasWarning() { return ComboUtils.isNotEmpty(this.m_warningText); }
}
