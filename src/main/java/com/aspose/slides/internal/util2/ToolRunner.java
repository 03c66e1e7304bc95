/*
 * Runs an external program with no window and no shell, captures its output, waits for it to exit
 * and returns its exit code; executeQuiet does the same and drops the text.
 */
package com.aspose.slides.internal.util2;

import com.aspose.slides.ms.System.StringHelper;

public class ToolRunner {
    public static int execute(String path, String args, String[] text) {
        com.aspose.slides.internal.diagnostics.ProcessStartInfo psi = new com.aspose.slides.internal.diagnostics.ProcessStartInfo();

        psi.setCreateNoWindow(true);
        psi.setUseShellExecute(false);
        psi.setFileName(path);
        psi.setArguments(args);
        psi.setRedirectStandardError(true);
        psi.setRedirectStandardOutput(true);

        com.aspose.slides.internal.diagnostics.Process process = com.aspose.slides.internal.diagnostics.Process.start(psi);

        text[0] = process.getStandardOutput().readToEnd();
		// text[0] ends up holding all of standard output followed by all of standard error, not
		// interleaved; the caller must pass an array with at least one element.
		text[0] = StringHelper.concat(text[0], process.getStandardError().readToEnd());

		process.waitForExit();

        return process.getExitCode();
	}

    public static int executeQuiet(String path, String args) {
        String[] discard = { null };
        return (execute(path, args, discard));
    }
}
