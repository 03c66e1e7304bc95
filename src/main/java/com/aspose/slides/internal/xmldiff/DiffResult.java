/*
 * Collects the outcome of one XmlDiff comparison. addDifference marks the result as not identical,
 * keeps the latest issue and appends the issue to a text summary that starts with the comparison
 * name. getSummary fills an empty summary with a verdict word, so it should be called after all
 * differences are added. Once that word is written, later differences are appended after it
 * without the name.
 */
package com.aspose.slides.internal.xmldiff;

import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.ms.System.EnvironmentHelper;

public class DiffResult
{
    private boolean identical = true;
    private boolean equal = true;
    private XmlDiffIssue lastDifference;
    private TextBuilder summary = new TextBuilder();

    public final boolean isIdentical()
    {
        return identical;
    }

    public final String getSummary()
    {
        if (summary.length() == 0)
        {
            if (isIdentical())
            {
                summary.append("Identical");
            }
            else
            {
                summary.append("Equal");
            }
        }
        return summary.toString();
    }

    public final void addDifference(XmlDiff diff, XmlDiffIssue issue)
    {
        identical = false;
        if (issue.isIgnorable())
        {
            equal = false;
        }
        lastDifference = issue;
        // The comparison name heads the list of differences
        if (summary.length() == 0)
        {
            summary.append(diff.getName());
        }
        summary.append(EnvironmentHelper.getNewLine()).append(issue);
    }
}
