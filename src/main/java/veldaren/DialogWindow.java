/*
 * Managed-window contract for dialogs. It exposes position, size, modality and resizability
 * queries, plus sizing, placement, packing and disposal.
 */
package veldaren;

import java.awt.Dimension;
import java.awt.Point;

public
interface DialogWindow extends ManagedWindow
{

	public
	Dimension getDimension();

	public
	Point getPoint();

	public
	int getX();

	public
	int getY();

	public
	int getWidth();

	public
	int getHeight();

	public
	boolean isModal();

	public
	void setSize(int width, int height);

	public
	void setLocation(int x, int y);

	public
	boolean isResizable();

	public
	void pack();

	public
	boolean isDisplayable();

	public
	void dispose();
}
