/*
 * Passed by InitHelpFrameTask to the frame's runWhenReady; when run on a frame that is not loaded,
 * it disposes the frame and clears the manager's reference to it.
 */
package jhelp;

class CleanupHelpFrameTask
  implements Runnable
{

  public void run()
  {
    HelpFrame helpFrame = HelpManager.getHelpFrame(initTask.manager);
    if (!HelpManager.bypassChecks && !helpFrame.isLoaded())
    {
      HelpManager.getHelpFrame(initTask.manager).dispose();
      HelpManager.setHelpFrame(initTask.manager, null);
    }
  }

  final InitHelpFrameTask initTask;

  CleanupHelpFrameTask(InitHelpFrameTask initHelpFrameTask)
  {
    initTask = initHelpFrameTask;
  }
}
