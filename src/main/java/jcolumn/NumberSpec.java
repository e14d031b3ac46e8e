package jcolumn;

/** What a number field takes: the value it starts at, its decimals and its longest length. */
public class NumberSpec
{
  private final double m_value;
  private final int m_decimals;
  private final int m_maxLength;

  private NumberSpec(double value, int decimals, int maxLength)
  {
    m_value = value;
    m_decimals = decimals;
    m_maxLength = maxLength;
  }

  public static NumberSpec of(double value, int decimals, int maxLength)
  {
    return new NumberSpec(value, decimals, maxLength);
  }

  public double value()
  {
    return m_value;
  }

  /** True when the text is a (partial) number within the decimals and the length. */
  public boolean accepts(String text)
  {
    if (text.length() > m_maxLength)
      return false;
    int dot = text.indexOf('.');
    if (dot >= 0 && text.length() - dot - 1 > m_decimals)
      return false;
    return text.matches("-?[0-9]*\\.?[0-9]*");
  }
}
