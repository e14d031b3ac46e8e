/*
 * Checks for and deletes files by path; a null path counts as absent.
 */
package jutils;

import java.io.File;

public class FileUtils {
	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean delete(String path) {
		return new File(path).delete();
	}
}
