/*
 * Path helpers that treat '/' and '\' alike as separators: getDirectoryName measures the root with
 * rootLength, then scans back from the end for the last separator, and getDefaultBasePath reads
 * the JVM's working directory.
 */
package com.aspose.slides.internal.io;

/**
 * Path members with the names the library calls, as the .NET Path; both '/' and '\' separate.
 */
public final class PathUtils
{
	private PathUtils()
	{
	}

	/**
	 * The folder that exported files go below by default: the current working directory.
	 */
	public static String getDefaultBasePath()
	{
		return System.getProperty("user.dir");
	}

	/**
	 * The directory part of the path: null for null or a root, "" when the path names no directory.
	 */
	public static String getDirectoryName(String path)
	{
		if (path == null)
			return null;
		// Worked cases: "a/b/c.txt" gives "a/b", "c.txt" gives "", "C:\a" gives "C:\", and "/" or
		// "C:" gives null because the root is the whole path.
		int root = rootLength(path);
		int i = path.length() - 1;
		while (i >= root && !isSeparator(path.charAt(i)))
			i--;
		if (i < root)
			return root == 0 ? "" : root == path.length() ? null : path.substring(0, root);
		int end = i;
		// Separators just before the last one are trimmed too, so "a//b" gives "a" rather than
		// "a/".
		while (end > root && isSeparator(path.charAt(end - 1)))
			end--;
		return path.substring(0, Math.max(end, root));
	}

	private static boolean isSeparator(char c)
	{
		return c == '/' || c == '\\';
	}

	private static int rootLength(String path)
	{
		// A drive letter and colon count as root, with the separator after them if there is one:
		// "C:\x" gives 3 and "C:x" gives 2; otherwise a leading separator gives 1.
		if (path.length() >= 2 && path.charAt(1) == ':' && Character.isLetter(path.charAt(0)))
			return path.length() > 2 && isSeparator(path.charAt(2)) ? 3 : 2;
		return path.length() > 0 && isSeparator(path.charAt(0)) ? 1 : 0;
	}
}
