package com.aspose.slides.internal.rendering;

import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Path;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.reflection.TypeHelper;
import com.aspose.slides.internal.resources.ExternalResourceResolver;
import com.aspose.slides.internal.resources.ResourceResponse;
import com.aspose.slides.ms.System.Xml.XmlUrlResolver;
import com.aspose.slides.ms.System.Convert;
import com.aspose.slides.ms.System.StringExtensions;
import com.aspose.slides.ms.System.Uri;

/// <summary>
/// Realization of the interface IUriResolver which uses XmlResolver for Uri resolving
/// </summary>
public class UriResolver implements IUriResolver {
    private XmlUrlResolver xmlResolver = new XmlUrlResolver();

    private boolean resolveLocally = false;

    private ExternalResourceResolver externalResolver;
    public final ExternalResourceResolver getExternalResolver()
    {
        return externalResolver;
    }

    public UriResolver()
    {
        this(false);
    }

    /// <summary>
    /// Initializes a new instance of the UriResolver class.
    /// </summary>
    /// <param name="resolveLocally">Whether resources are to be resolved locally.</param>
    public UriResolver(boolean resolveLocally) {
        this.resolveLocally = resolveLocally;
    }

    /// <summary>
    /// Creates a Uri from the given uri, combined with the base path when one is given.
    /// </summary>
    /// <param name="baseUri">Base path; ignored when null or empty</param>
    /// <param name="uri">URI as string representing the external resource</param>
    /// <returns>Returns the resulting Uri</returns>
    public static Uri resolveUri(String baseUri, String uri) {
        Uri result;
        if (baseUri != null && baseUri.length() > 0) {
            result = new Uri(Path.combine(baseUri, uri));
        } else {
            result = new Uri(uri);
        }
        return result;
    }

    /// <summary>
    /// Loads the resource using the provided IXmlResolver.
    /// </summary>
    /// <param name="uri">The resource uri.</param>
    /// <param name="baseUri">The base uri. Optional can be null.</param>
    /// <param name="userAgent">Base path used when no base uri is given. Optional can be null</param>
    /// <returns>Returns the resource as stream</returns>
    @Override
    public final Stream resolveResource(String uri, String baseUri, String userAgent) {
        com.aspose.slides.internal.regex.Match match = com.aspose.slides.internal.regex.Regex.match(uri,
                "data:([\\w/]+);(\\w+),(.*)", 66);

        if (match.getSuccess()) {
            String mediaType = match.getGroups().get_Item(1).getValue();
            String encoding = match.getGroups().get_Item(2).getValue();
            String data = match.getGroups().get_Item(3).getValue();

            if (StringExtensions.indexOf(mediaType, "image") != -1) {
                if ("base64".equals(encoding)) {
                    return new MemoryStream(Convert.fromBase64String(data));
                }
            }
        }

        if (externalResolver != null) {
            ResourceResponse args = externalResolver.resolve(this, new com.aspose.slides.internal.resources.ResourceRequest(uri));
            if (args.getData() == null) {
                return null;
            }
            return new MemoryStream(args.getData());
        }

        Uri resolvedUri;
        if (baseUri != null && baseUri.length() > 0) {
            resolvedUri = xmlResolver.resolveUri(new Uri(baseUri), uri);
        } else if (!StringExtensions.isNullOrEmpty(uri) && StringExtensions.startsWith(uri, "http")) {
            resolvedUri = new Uri(uri);
        } else {
            resolvedUri = resolveUri(userAgent, uri);
        }

        // Cast is ok here
        return (Stream) xmlResolver.getEntity(resolvedUri, null, TypeHelper.typeOf(Stream.class));
    }

    /// <summary>
    /// Set resolver for external resources.
    /// </summary>
    /// <param name="value">
    /// Resolver for external resources.
    /// </param>
    public final void setExternalResolver(ExternalResourceResolver value)
    {
        externalResolver = value;
    }
}
