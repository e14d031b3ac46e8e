/*
 * Tears down a dialog that belongs to a help frame. windowOpened marks this listener opened when
 * the event comes from the frame's current dialog; windowClosing on the watched dialog, or
 * componentHidden once opened, runs onParentClosed. That clears the frame's opened state, detaches
 * its dialog listener, disposes and clears the frame's dialog, sets the frame's reopen flag if
 * this dialog had opened, and stops listening to the watched dialog.
 */
package jhelp;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

class DialogCloseListener extends WindowAdapter
  implements ComponentListener
{
  public void componentResized(ComponentEvent e)
  {
  }

  public void componentMoved(ComponentEvent e)
  {
  }

  public void componentShown(ComponentEvent e)
  {
  }

  public void componentHidden(ComponentEvent e)
  {
    if (!HelpManager.bypassChecks && !opened)
      return;
    onParentClosed();
  }

  public void windowClosing(WindowEvent e)
  {
    // With bypassChecks set, closing the watched dialog only clears the opened flag and never runs
    // the teardown.
    boolean flag = HelpManager.bypassChecks;
    Object source = e.getSource();
    JDialog target = dialog;
    if (!flag)
    {
      if (source == target)
      {
        onParentClosed();
        return;
      }
      source = e.getSource();
      target = HelpFrame.getDialog(owner);
    }
    if (source == target)
      opened = false;
  }

  private void onParentClosed()
  {
    HelpFrame.setOpened(owner, false);
    HelpFrame.setDialogListener(HelpFrame.getDialog(owner), owner, false);
    HelpFrame.getDialog(owner).dispose();
    HelpFrame.setDialog(owner, null);
    if (!HelpManager.bypassChecks && opened)
      HelpFrame.setReopen(owner, true);
    dialog.removeWindowListener(this);
  }

  public void windowOpened(WindowEvent e)
  {
    if (e.getSource() == HelpFrame.getDialog(owner))
      opened = true;
  }

  private final JDialog dialog;
  private boolean opened;
  final HelpFrame owner;

  DialogCloseListener(HelpFrame helpFrame, JDialog jdialog)
  {
    super();
    opened = false;
    owner = helpFrame;
    dialog = jdialog;
  }
}
