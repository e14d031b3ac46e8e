/*
 * Queued after a help frame is created; hands a CleanupHelpFrameTask to that frame's runWhenReady.
 */
package jhelp;

class InitHelpFrameTask
  implements Runnable
{

  public void run()
  {
    HelpManager.getHelpFrame(manager).runWhenReady(new CleanupHelpFrameTask(this));
  }

  InitHelpFrameTask(HelpManager helpManager)
  {
    manager = helpManager;
  }

  final HelpManager manager;
}
