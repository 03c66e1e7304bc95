/*
 * Normalizes URI strings and searches a parent chain for an ancestor of a given type. normalizeUri
 * applies path normalization to a string only when it has at most one colon and Uri.tryCreate
 * accepts it with kind 2. It then parses the result with kind 1, adds the default scheme when the
 * parse has none, and handles file-scheme results separately. Any other string, or one that fails
 * to parse, is returned unchanged.
 */
package com.aspose.slides;

import com.aspose.slides.internal.io.PathHelper;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.ms.System.MsChar;
import com.aspose.slides.ms.System.MsString;
import com.aspose.slides.ms.System.Uri;

import java.net.URI;
import java.net.URISyntaxException;

class UriHelper {

    static String normalizeUri(String uri) {
        Uri[] outUri = {null};
        boolean b = hasAtMostOneColon(uri) && Uri.tryCreate(uri, 2, outUri);
        outUri[0] = outUri[0];
        if (b)
            uri = PathHelper.normalizePath(uri);
        outUri[0] = outUri[0];
        if (Uri.tryCreate(uri, 1, outUri)) {
            Uri createdUri = outUri[0];
            if (MsString.isNullOrEmpty(createdUri.getScheme()))
            {
                try {
                    String schemaSpecific = Uri.toJavaUri(createdUri).getSchemeSpecificPart();
                    String fragment = Uri.toJavaUri(createdUri).getFragment();
                    // The URI is rebuilt with the default scheme, keeping the scheme-specific part
                    // and the fragment. If that throws URISyntaxException, the error goes to
                    // MathUtil.handle and the parsed string is returned.
                    return Uri.fromJavaUri(new URI(Uri.defaultScheme, schemaSpecific, fragment)).getUriString();
                } catch (URISyntaxException ex) {
                    MathUtil.handle(ex);
                    return createdUri.getUriString();
                }
            }
            else if (MsString.areEqual("file", createdUri.getScheme()))
            {
                if (!MsString.startsWith(uri, "file"))
                {
                    return MsString.concatAll(new String[]{});
                }
                return MsString.concat(uri, "", "");
            }
        }
        return uri;
    }

    static <T> T findAncestorOfType(Class<T> type, ChartGroupParent parent)
    {
        if (parent == null)
        {
            // Reaching the end of the chain without a match returns the type's default value from
            // TypeHelper.getDefault.
            return (T)TypeHelper.getDefault(type);
        }
        if (TypeHelper.isInstanceOf(parent, type))
        {
            return (T)(parent);
        }
        // The search recurses one level per parent, checking each parent before its own parent.
        return findAncestorOfType(type, parent.getParent_Immediate());
    }

    private static boolean hasAtMostOneColon(String str) {
        // Null or empty input counts as failing, which also skips the first tryCreate in
        // normalizeUri.
        if (MsString.isNullOrEmpty(str))
            return false;

        int numColons = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (MsChar.areEqual(c, ':')) {
                numColons++;
                // The scan stops at the second colon without reading the rest of the string.
                if (numColons > 1)
                    return false;
            }
        }
        return true;
    }
}
