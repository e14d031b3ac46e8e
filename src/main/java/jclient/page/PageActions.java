package jclient.page;

import java.awt.event.ActionListener;
import java.util.List;

/**
 * The actions a page binding offers, in order; the first is its default action.
 */
public class PageActions
{
    PageActions(List a_actions)
    {
        actions = a_actions;
    }

    public ActionListener defaultAction()
    {
        return action(0);
    }

    public ActionListener action(int a_index)
    {
        return (ActionListener)actions.get(a_index);
    }

    final List actions;
}
