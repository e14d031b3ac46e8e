/*
 * Keeps the back and forward history of help ids shown in a frame. idChanged takes each model id
 * change with a non-null id string, makes it the frame's current id and pushes it. push does
 * nothing while the frame is navigating or when the id repeats the current entry; otherwise it
 * drops any forward entries and appends. goBack and goForward move position and return that id, or
 * null at either end, and push, goBack and goForward all refresh the frame's back and forward
 * buttons.
 */
package jhelp;

import java.util.Vector;

import javax.help.Map.ID;
import javax.help.event.HelpModelEvent;
import javax.help.event.HelpModelListener;

class HelpHistoryTracker
  implements HelpModelListener
{

  public void idChanged(HelpModelEvent e)
  {
    ID id = e.getID();
    if (!HelpManager.bypassChecks && id == null)
      return;
    if (id.getIDString() != null)
    {
      owner.setCurrentId(e.getID().getIDString());
      push(e.getID().getIDString());
    }
  }

  boolean hasHistory()
  {
    return (history != null) && (history.size() > 0);
  }

  boolean canGoForward()
  {
    if (!hasHistory())
      return false;
    return position < history.size() - 1;
  }

  boolean canGoBack()
  {
    if (!hasHistory())
      return false;
    return position > 0;
  }

  void push(String id)
  {
    if (HelpFrame.isNavigating(owner))
      return;
    if (history == null)
      reset();
    if (position >= 0 && id.equals(history.get(position)))
      return;
    // Example: history [a, b, c] at position 0; pushing d removes c, then b, giving [a, d] with
    // position 1.
    if (position >= 0)
    {
      // drop the forward entries past the current position
      for (int k = history.size() - 1; k > position; k--)
        history.remove(k);

    }
    history.add(id);
    position = history.size() - 1;
    updateButtons();
  }

  void updateButtons()
  {
    if (HelpFrame.getForwardButton(owner) == null || HelpFrame.getBackButton(owner) == null)
      return;
    HelpFrame.getForwardButton(owner).setEnabled(canGoForward());
    HelpFrame.getBackButton(owner).setEnabled(canGoBack());
  }

  String goForward()
  {
    if (!canGoForward())
      return null;
    position++;
    String s = (String)history.get(position);
    updateButtons();
    return s;
  }

  String goBack()
  {
    if (!canGoBack())
      return null;
    position--;
    String s = (String)history.get(position);
    updateButtons();
    return s;
  }

  void reset()
  {
    history = new Vector();
    position = -1;
  }

  /**
   * Null until the first push, which calls reset.
   */
  Vector history;
  /**
   * Index of the current entry; reset sets it to -1 so the first push lands at 0.
   */
  int position;
  final HelpFrame owner;

  HelpHistoryTracker(HelpFrame helpFrame)
  {
    super();
    owner = helpFrame;
  }

}
