/*
 * Launches external command-line tools as child processes and turns a nonzero exit code into an
 * exception. The PDF check goes through ToolRunner, which hands the tool's output back through a
 * one-element array. Page and element rendering build a space-separated argument string, drive a
 * Process directly and dispose it in a finally block. A static license path is shared by all
 * instances and is set by withLicense when it gets a root directory. That path is appended to the
 * validator and element-rendering command lines, so withLicense with a root directory has to run
 * before those calls.
 */
package com.aspose.slides.internal.externaltools;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.console.StandardStreams;
import com.aspose.slides.internal.diagnostics.Process;
import com.aspose.slides.internal.io.PathUtils;
import com.aspose.slides.internal.util2.ToolRunner;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.ms.System.StringUtils;

public class ExternalToolBase {

    /**
     * Static, so one value serves every instance; it stays null until withLicense is called with a
     * non-null root directory.
     */
    private static String licensePath;

    /**
     * Builds the validator command line, prints it, appends the license option, runs the tool and
     * throws when the exit code is not zero; the isA flag is not read here.
     */
    protected final void runPdfValidator(String pdfValidatorPath, boolean isA, String path, String conformanceLevel, String userPassword)
    {
        String args = null;
        // Format placeholders are indexed, so {2} puts the password before the quoted file path;
        // for example, level 1b and path a.pdf with no password give -cl 1b "a.pdf".
        if (StringUtils.isNullOrEmpty(userPassword))
        {
            args = StringUtils.format("-cl {0} \"{1}\"", conformanceLevel, path);
        } else
        {
            args = StringUtils.format("-cl {0} -pw {2} \"{1}\"", conformanceLevel, path, userPassword);
        }
        {

            StandardStreams.out.println(pdfValidatorPath);
            StandardStreams.out.println(args);

            args = withLicense(args, null);

            int exitCode = 0;
            String output = null;
            {
                // ToolRunner returns the exit code and hands back the tool's text through element
                // 0 of this array, which starts as an empty string.
                String [] output_tmp = new String[]{StringUtils.EMPTY};
                exitCode = ToolRunner.execute(pdfValidatorPath, args, output_tmp);
                output = output_tmp[0];
            }
            StandardStreams.out.println(StringUtils.format("Result: {0}\n{1}", exitCode, output));

            if (exitCode != 0)
            {
                throw new InvalidOperationException(StringUtils.format("PDF file does not conform to {0}. \r\nFile: {1} \r\nValidator exit code: {2}. \r\nValidator message: {3}", conformanceLevel, path, exitCode, output));
            }
        }
    }

    /**
     * Asks the renderer for one page as a bitmap; outputFolder is split into a directory for
     * --output and a name without extension for --prefix, so out/page gives --output "out"
     * --prefix "page".
     */
    protected final void renderPdfPages(String pdf2ImageExePath, String pdfFilePath, String outputFolder, int pageNumber, int hres, int vres, boolean smooth)
    {
        TextBuilder commandLineArguments = new TextBuilder();

        commandLineArguments.append("--format bmp ");
        commandLineArguments.append(StringUtils.format("--pages {0} ", pageNumber));
        commandLineArguments.append(StringUtils.format("--output \"{0}\" ", PathUtils.getDirectoryName(outputFolder)));
        commandLineArguments.append(StringUtils.format("--prefix \"{0}\" ", PathUtils.getFileNameWithoutExtension(outputFolder)));
        commandLineArguments.append(StringUtils.format("--hres {0} ", hres));
        commandLineArguments.append(StringUtils.format("--vres {0} ", vres));
        commandLineArguments.append("--quality 100 ");
        // Smoothing stays on unless --nosmooth is passed, so the flag is added only when smooth is
        // false.
        if (!smooth)
        {
            commandLineArguments.append("--nosmooth ");
        }
        commandLineArguments.append("--noprompt ");
        commandLineArguments.append(StringUtils.format("\"{0}\" ", pdfFilePath));

        Process commandLineRunner = new Process();

        try
        {

            commandLineRunner.getStartInfo().setUseShellExecute(false);
            commandLineRunner.getStartInfo().setFileName(pdf2ImageExePath);
            commandLineRunner.getStartInfo().setCreateNoWindow(true);
            commandLineRunner.getStartInfo().setArguments(commandLineArguments.toString());

            commandLineRunner.start();

            // waitForExit blocks until the child finishes, so the exit code read next is final.
            commandLineRunner.waitForExit();
            if (0 != commandLineRunner.getExitCode())
            {
                throw new com.aspose.slides.exceptions.Exception(StringUtils.format("Command line: \"{0} {1}\". Tool exit with code {2}", pdf2ImageExePath, commandLineArguments, commandLineRunner.getExitCode()));
            }
        }
        finally
        {
            // Dispose runs whether the tool failed, the start threw or the wait threw.
            if (commandLineRunner != null)
            {
                commandLineRunner.dispose();
            }
        }
    }

    /**
     * Returns the arguments with -lk and the quoted license path appended; a non-null rootDir
     * first resets the shared path to the license file under that root, while a null rootDir keeps
     * the last value.
     */
    public static String withLicense(String buildCmdLineArguments, String rootDir)
    {
        if (rootDir != null)
        {
            licensePath = PathUtils.getFullPath(PathUtils.combine(rootDir, "TestDataNet/Lic/Aspose.Total.Product.Family.lic"));
        }

        return StringUtils.format("{0} -lk \"{1}\"", buildCmdLineArguments, licensePath);
    }

    public final void renderSlide(String toolFilePath, String pdfFileFullName, String outputFolder, int pageNumber, int hres, int vres, boolean isHidden)
    {
        // The selector is the 1-based slide number with -notes added when isHidden is set, so
        // pageNumber 0 with isHidden set gives "slide-1-notes " with a trailing space, which
        // becomes the element id after #.
        renderElementImage(toolFilePath, pdfFileFullName, outputFolder, StringUtils.format("slide-{0}{1} ", pageNumber + 1, (isHidden ? "-notes" : "")), hres, vres, isHidden);
    }

    public final void renderElementImage(String toolFilePath, String pdfFileFullName, String outputFolder, String selector, int hres, int vres, boolean noSmooth)
    {
        // Called here only for its side effect: with a null root directory it keeps the shared
        // license path as it is, and the returned string is dropped.
        withLicense(null, null);

        TextBuilder commandLineArguments = new TextBuilder();

        commandLineArguments.append("--format bmp ");
        // The selector is prefixed with #, so the tool receives it as an element id.
        commandLineArguments.append(StringUtils.format("--element #{0} ", selector));
        commandLineArguments.append(StringUtils.format("--output \"{0}\" ", PathUtils.getDirectoryName(outputFolder)));
        commandLineArguments.append(StringUtils.format("--prefix \"{0}\" ", PathUtils.getFileNameWithoutExtension(outputFolder)));
        commandLineArguments.append(StringUtils.format("--hres {0} ", hres));
        commandLineArguments.append(StringUtils.format("--vres {0} ", vres));
        commandLineArguments.append(StringUtils.format("--license \"{0}\" ", licensePath));
        commandLineArguments.append(StringUtils.format("\"{0}\" ", pdfFileFullName));

        Process commandLineRunner = new Process();

        try
        {

            commandLineRunner.getStartInfo().setUseShellExecute(false);
            commandLineRunner.getStartInfo().setFileName(toolFilePath);
            commandLineRunner.getStartInfo().setCreateNoWindow(true);
            commandLineRunner.getStartInfo().setArguments(commandLineArguments.toString());

            commandLineRunner.start();

            commandLineRunner.waitForExit();
            if (0 != commandLineRunner.getExitCode())
            {
                throw new com.aspose.slides.exceptions.Exception(StringUtils.format("Command line: \"{0} {1}\". Tool exit with code {2}", toolFilePath, commandLineArguments, commandLineRunner.getExitCode()));
            }
        }
        finally
        {
            if (commandLineRunner != null)
            {
                commandLineRunner.dispose();
            }
        }
    }

}
