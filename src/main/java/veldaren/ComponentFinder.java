package veldaren;

import java.awt.Component;
import java.awt.Container;

/** Finds the first component of a type in a container's tree. */
class ComponentFinder
{
	static
	Component find(Component root, Class type)
	{
		if (type.isInstance(root))
		{
			return root;
		}
		if (root instanceof Container)
		{
			Component[] children = ((Container) root).getComponents();
			for (int i = 0; i < children.length; i++)
			{
				Component found = find(children[i], type);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}
}
