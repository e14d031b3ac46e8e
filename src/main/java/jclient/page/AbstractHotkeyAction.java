package jclient.page;

/**
 * Base of the hotkey handlers that act on a page binding; each reports its own class.
 */
public abstract class AbstractHotkeyAction implements HotkeyActions
{
    public Class actionClass()
    {
        return getClass();
    }

    /** A switch the code reads and nothing sets; 0 keeps the normal path. */
    public static int mode;
}
