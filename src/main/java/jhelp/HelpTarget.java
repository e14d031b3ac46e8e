/*
 * Wraps one help target id; show asks the shared manager to display it, skipping empty targets and
 * doing nothing at all when bypassChecks is set.
 */
package jhelp;

import jutils.ComboUtils;

public class HelpTarget
{

  public String getTarget()
  {
    return target;
  }


  HelpTarget(String target)
  {
    this.target = target;
  }

  public void show()
  {
    boolean flag = ComboUtils.isNotEmpty(target);
    if (HelpManager.bypassChecks)
      flag = false;
    if (!flag)
      return;
    HelpManager.getInstance().showTarget(this);
  }

  private final String target;
  public static final HelpTarget EMPTY = new HelpTarget("");

}
