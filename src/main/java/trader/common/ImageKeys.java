package trader.common;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** The program's images, each read from images/<name>.png on the class path. */
public class ImageKeys {
	public static final ImageKeys HELP = new ImageKeys("help");
	public static final ImageKeys SCANNER_ICON = new ImageKeys("scanner");
	public static final ImageKeys CONFIGURE = new ImageKeys("configure");
	public static final ImageKeys HIDE = new ImageKeys("hide");
	public static final ImageKeys FILTER = new ImageKeys("filter");
	public static final ImageKeys ARROW_DOWN = new ImageKeys("arrow_down");
	public static final ImageKeys COMPLETED_ORDERS = new ImageKeys("completed_orders");
	public static final ImageKeys SAVE = new ImageKeys("save");
	public static final ImageKeys SAVE_AS = new ImageKeys("save_as");
	public static final ImageKeys SHARE = new ImageKeys("share");
	public static final ImageKeys EXPORT = new ImageKeys("export");
	public static final ImageKeys IMPORT = new ImageKeys("import");
	public static final ImageKeys RENAME = new ImageKeys("rename");
	public static final ImageKeys COPY = new ImageKeys("copy");
	public static final ImageKeys MOVE = new ImageKeys("move");
	public static final ImageKeys PRINT = new ImageKeys("print");
	public static final ImageKeys CLOSE = new ImageKeys("close");

	private final String name;

	ImageKeys(String name) {
		this.name = name;
	}

	/** The image at that size; a drawn down arrow where the class path lacks it. */
	public java.awt.Image getImage(int size) {
		Icon icon = getImage();
		if (icon instanceof ImageIcon) return ((ImageIcon)icon).getImage().getScaledInstance(size, size, java.awt.Image.SCALE_SMOOTH);
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(java.awt.Color.DARK_GRAY);
		g.fillPolygon(new int[] { 2, size - 2, size / 2 }, new int[] { size / 3, size / 3, size * 3 / 4 }, 3);
		g.dispose();
		return image;
	}

	/** The image upside down. */
	public static java.awt.Image flipVertically(java.awt.Image image) {
		int w = image.getWidth(null), h = image.getHeight(null);
		java.awt.image.BufferedImage flipped = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics g = flipped.getGraphics();
		g.drawImage(image, 0, h, w, -h, null);
		g.dispose();
		return flipped;
	}

	/** The image, or null where the class path lacks it. */
	public Icon getImage() {
		URL url = ImageKeys.class.getResource("/images/" + name + ".png");
		return url != null ? new ImageIcon(url) : null;
	}

	/** The image shown under the mouse, from images/<name>-hover.png; the plain image where there is none. */
	public Icon getHoverImage() {
		URL url = ImageKeys.class.getResource("/images/" + name + "-hover.png");
		return url != null ? new ImageIcon(url) : getImage();
	}
}
