/*
 * Holds one writer on System.out, built once at class load; the PrintWriter's auto-flush pushes
 * the output out on each println.
 */
package com.aspose.slides.ms.System;

import com.aspose.slides.internal.io.TextWriter;

/**
 * The process's console streams (.NET System.Console).
 */
public final class Console
{
	private static final TextWriter OUT = new TextWriter(new java.io.PrintWriter(System.out, true));

	private Console()
	{
	}

	/**
	 * The writer on the standard output, flushed after each line (.NET Console.Out).
	 */
	public static TextWriter getOut()
	{
		return OUT;
	}
}
