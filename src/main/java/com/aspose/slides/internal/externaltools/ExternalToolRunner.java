/*
 * Implements the tool-runner interface by pointing each check or render request at an executable
 * whose path is held in a public static field. The paths are built when the class loads, from the
 * test environment's base directory. setRootDirectory can rebuild them under a new root, and it
 * also sets the shared license path in the base class. XPS validation and SWF conversion run
 * through ToolRunner and read its captured output, while BFF validation and XPS rendering drive a
 * Process directly. PDF and HTML requests are forwarded to the base class helpers, and a nonzero
 * exit code is raised as an exception, except for two BFF validator codes that produce a false
 * result.
 */
package com.aspose.slides.internal.externaltools;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.console.StandardStreams;
import com.aspose.slides.internal.diagnostics.Process;
import com.aspose.slides.internal.diagnostics.ProcessWindowStyle;
import com.aspose.slides.internal.io.FileUtils;
import com.aspose.slides.internal.io.PathUtils;
import com.aspose.slides.internal.testing.TestEnvironment;
import com.aspose.slides.internal.util2.ToolRunner;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.internal.threading.ThreadUtils;
import com.aspose.slides.internal.toolsapi.IExternalToolRunner;
import com.aspose.slides.ms.System.ConsoleUtils;
import com.aspose.slides.ms.System.EnvironmentUtils;
import com.aspose.slides.ms.System.Int32Utils;
import com.aspose.slides.ms.System.StringUtils;

public class ExternalToolRunner extends ExternalToolBase implements IExternalToolRunner {
    /**
     * Root of the tool tree, made of the base directory plus external/buildtools/ with the
     * platform separator; each path below is combined from it and resolved to a full path when the
     * class loads.
     */
    public static String toolsRoot = PathUtils.getFullPath(PathUtils.combine(TestEnvironment.baseDirectory, StringUtils.format("external{0}buildtools{0}", Character.valueOf(PathUtils.directorySeparatorChar))));
    public static String pdfValidatorPath = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("pdf-tools{0}AsposePdfValidator.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
    public static String pdfaPath = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("pdf-tools{0}pdfa.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
    public static String pdf2imagePath = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("pdf2image{0}pdf2image.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
    public static String html2imagePath = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("html2image{0}html2image.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
    public static String swf2imagePath = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("swf2image{0}Swf2Image.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
    public static String xps2imagePath = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("xps2image{0}XPS2Image.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
    public static String isXpsAmd64Path = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("xps-tools{0}amd64{0}isXps.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
    public static String isXpsX86Path = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("xps-tools{0}x86{0}isXps.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
    public static String imageComparerPath = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("imagecomparer{0}ImageComparer.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
    public static String bffValidatorPath = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("bff_validator{0}BFFValidator.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
    /**
     * Combined from the base directory rather than toolsRoot and not made absolute, so
     * setRootDirectory leaves it unchanged.
     */
    public static String iccCmmTestRunnerPath = PathUtils.combine(TestEnvironment.baseDirectory, "testdata/iccprofile/SampleIccCmmTestRunner.exe");

    /**
     * Rebuilds the tool paths under rootDir/external/, without the buildtools level used at load
     * time; several folder names here are written with different letter case than the load-time
     * ones, which matters on case-sensitive file systems.
     */
    public void setRootDirectory(String rootDir)
    {
        toolsRoot = PathUtils.getFullPath(PathUtils.combine(rootDir, StringUtils.format("external{0}", Character.valueOf(PathUtils.directorySeparatorChar))));
        pdfValidatorPath = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("pdf-tools{0}AsposePdfValidator.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
        pdfaPath = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("pdf-tools{0}pdfa.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
        pdf2imagePath = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("Pdf2image{0}pdf2image.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
        swf2imagePath = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("swf2image{0}Swf2Image.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
        xps2imagePath = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("xps2image{0}XPS2Image.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
        isXpsAmd64Path = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("xps-tools{0}amd64{0}isXps.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
        isXpsX86Path = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("xps-tools{0}x86{0}isXps.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
        imageComparerPath = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("ImageComparer{0}ImageComparer.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
        bffValidatorPath = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("BFFValidator{0}BFFValidator.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
        html2imagePath = PathUtils.getFullPath(PathUtils.combine(toolsRoot, StringUtils.format("html2image{0}html2image.exe", Character.valueOf(PathUtils.directorySeparatorChar))));
        // This call sets the base class's license path from rootDir; the argument string it
        // returns is discarded.
        withLicense(PathUtils.getFullPath(PathUtils.combine(rootDir, "TestDataNet/Lic/Aspose.Total.Product.Family.lic")), rootDir);
    }


    @Override
    public final void validateXps(String xpsPath) {
        int exitCode = 0;
        String output = null;

        // The ProgramFiles(x86) environment variable exists on 64-bit Windows, so its presence
        // selects the amd64 build of the checker and its absence selects the x86 build.
        String xpsValidatorPath = (EnvironmentUtils.getEnvironmentVariable("ProgramFiles(x86)") != null)
                ? isXpsAmd64Path
                : isXpsX86Path;

        String args = StringUtils.format("\"-f={0}\"", xpsPath);
        {
            // The array is seeded with the current output, which is null at first, and ToolRunner
            // replaces element 0 with the tool's text.
            String[] output_tmp = new String[]{output};
            exitCode = ToolRunner.execute(xpsValidatorPath, args, output_tmp);
            output = output_tmp[0];
        }

        // retry while the validator reports that the file could not be accessed
        int tries = 1;
        // indexOf gives -1 when a message is absent; the loop reruns while either access-error
        // text appears and tries is at most 4, so with tries starting at 1 there are at most four
        // reruns and five runs in all.
        while (((StringUtils.indexOf(output, "EXCEPTION System.UnauthorizedAccessException during test. Message: Access to the path") != -1)
                || (StringUtils.indexOf(output, "EXCEPTION System.IO.IOException during test. Message: The process cannot access the file") != -1))
                && tries <= 4) {
            {
            String [] output_tmp = new String[]{output};
            exitCode = ToolRunner.execute(xpsValidatorPath, StringUtils.format("-f=\"{0}\"", xpsPath), output_tmp);
            output = output_tmp[0];
            }
            ++tries;
        }

        StandardStreams.out.println(StringUtils.format("Result: {0}\n{1}", exitCode, output));
        ThreadUtils.sleep(30);

        // Only the last attempt's exit code is checked, so an access error on an earlier run is
        // ignored once a rerun succeeds.
        if (exitCode != 0) {
            throw new InvalidOperationException(StringUtils.format("XPS file {1} does not conform: \n{0}", output, xpsPath));
        }
    }

    @Override
    public final void validatePdf(String path, String conformanceLevel, String userPassword) {
        // false is passed as isA, which the base helper does not read.
        runPdfValidator(pdfValidatorPath, false, path, conformanceLevel, userPassword);
    }

    @Override
    public final void renderPdfPage(String document, String outDir, int pageIndex, int hres, int vres, boolean smooth) {
        // pageIndex goes straight to --pages with no index shift, unlike the +1 applied to HTML
        // slide numbers.
        renderPdfPages(pdf2imagePath, document, outDir, pageIndex, hres, vres, smooth);
    }

    @Override
    public final void convertSwfToImage(String swfFilePath, String bmpFilePath, int width, int height, int pageNum)
    {
        ConsoleUtils.writeLine(swf2imagePath);
        // This echo shows the arguments, but the real call below also resolves the SWF path to a
        // full path and appends a fixed 96 as a sixth argument.
        ConsoleUtils.writeFormattedLine(" \"{0}\" \"{1}\" {2} {3} {4}", swfFilePath, bmpFilePath, width, height, pageNum);

        int exitCode = 0;
        String output = null;

        {
        String [] output_tmp = new String[]{null};
        exitCode = ToolRunner.execute(
            swf2imagePath,
            StringUtils.format(" \"{0}\" \"{1}\" {2} {3} {4} 96", PathUtils.getFullPath(swfFilePath), bmpFilePath, width, height, pageNum),
            output_tmp
            );
            output = output_tmp[0];
        }

        // The tool's own output is printed before the check because the exception thrown below
        // carries only a generic message.
        ConsoleUtils.writeFormattedLine("Result: {0}\n{1}", exitCode, output);
        if (0 != exitCode)
        {
            throw new InvalidOperationException("Swf2Image execution failed.");
        }
    }

    @Override
    public final void renderXpsPage(String document, int resolutionDPI, String outDir, int pageIndex, boolean smooth)
    {
        // Unlike the other runners, this one starts the tool through the shell from the tool's own
        // folder with a hidden window and does not check the exit code, so a failed render shows
        // up only as a missing image.
        Process commandLineRunner = new Process();
        try
        {
            String tool = PathUtils.getFullPath(xps2imagePath);
            // The working directory is the tool's folder and FileName is only the bare file name,
            // so the executable is found relative to that folder.
            commandLineRunner.getStartInfo().setWorkingDirectory(PathUtils.getDirectoryName(tool));
            commandLineRunner.getStartInfo().setFileName(PathUtils.getFileName(tool));

            // The argument order is format, page index, document, DPI, smooth flag as text, and
            // output folder; document and outDir are made absolute because the working directory
            // is changed.
            String parameters = StringUtils.format("png {0} \"{1}\" {2} {3} \"{4}\"", pageIndex, PathUtils.getFullPath(document), resolutionDPI, smooth, PathUtils.getFullPath(outDir));

            commandLineRunner.getStartInfo().setArguments(parameters);
            commandLineRunner.getStartInfo().setCreateNoWindow(true);
            commandLineRunner.getStartInfo().setUseShellExecute(true);
            commandLineRunner.getStartInfo().setWindowStyle(ProcessWindowStyle.Hidden);
            commandLineRunner.start();
            commandLineRunner.waitForExit();
        }
        finally
        {
            if (commandLineRunner != null)
            {
                commandLineRunner.dispose();
            }
        }
    }

    /**
     * Runs the validator with an XML report written beside the input file; it returns true on exit
     * code 0, false for two specific codes, and throws for any other code.
     */
    @Override
    public final boolean runBffValidator(String inputFile)
    {
        boolean result = true;
        // For an input of dir/deck.ppt the report path is dir/deck.xml, resolved to a full path.
        String reportFile = PathUtils.getFullPath(StringUtils.format("{0}/{1}.xml", PathUtils.getDirectoryName(inputFile), PathUtils.getFileNameWithoutExtension(inputFile)));
        TextBuilder commandLineArguments = new TextBuilder();

        commandLineArguments.append(" -l ");
        commandLineArguments.append(StringUtils.format("\"{0}\" ", reportFile));
        commandLineArguments.append(StringUtils.concat(new String[]{"\"", inputFile, "\""}));

        Process commandLineRunner = new Process();
        try
        {
            commandLineRunner.getStartInfo().setUseShellExecute(false);
            commandLineRunner.getStartInfo().setFileName(bffValidatorPath);
            commandLineRunner.getStartInfo().setCreateNoWindow(true);
            commandLineRunner.getStartInfo().setArguments(commandLineArguments.toString());
            commandLineRunner.start();
            commandLineRunner.waitForExit();

            // Masking an int with 0xffffffff leaves its value unchanged, so the signed exit code
            // is compared and codes with the high bit set match the negative cases.
            switch((int)(commandLineRunner.getExitCode()&0xffffffff))
            {
                case 0:
                    // The report is deleted only after a clean run, so it stays on disk when
                    // either of the false-result codes is returned.
                    if (FileUtils.exists(reportFile))
                    {
                        FileUtils.delete(reportFile);
                    }
                    break;
                case -2147024809:
                    result = false;
                    break;
                case -536604048:
                    result = false;
                    break;
                default:
                    // The message gives the code in decimal, then in uppercase hexadecimal with at
                    // least four digits after 0x, so a code of 255 ends with "code 255 0x00FF".
                    throw new com.aspose.slides.exceptions.Exception(
                            StringUtils.format("Command line: \"{0} {1}\". Tool exit with code {2} 0x",
                                    bffValidatorPath, commandLineArguments,
                                    commandLineRunner.getExitCode())
                            + Int32Utils.format(commandLineRunner.getExitCode(), "X4")
                    );
            }
        }
        finally
        {
            if (commandLineRunner != null)
            {
                commandLineRunner.dispose();
            }
        }

        return result;
    }

    @Override
    public final void renderHtmlElement(String document, String outDir, String selector, int hres, int vres, boolean smooth) {
        // The selector is passed on unchanged and reaches the tool as #selector.
        super.renderElementImage(html2imagePath, document, outDir, selector, hres, vres, smooth);
    }

    @Override
    public final void renderHtmlPage(String document, String outDir, int slideNumber, int hres, int vres, boolean isHidden)
    {
        // slideNumber is taken as 0-based, because the base class adds 1 when it builds the
        // slide-N element id.
        super.renderSlide(html2imagePath, document, outDir, slideNumber, hres, vres, isHidden);
    }
}
