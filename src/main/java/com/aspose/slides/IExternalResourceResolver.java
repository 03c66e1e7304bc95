package com.aspose.slides;

import java.io.InputStream;

/**
 * Callback interface used to resolve external resources during SVG document loading.
 */
public interface IExternalResourceResolver {
    /**
     * Resolves the absolute URI from the base and relative URIs.
     *
     * @param baseUri the base URI of the referring document
     * @param relativeUri the URI of the resource, as written
     * @return the absolute URI, or null when it cannot be resolved
     */
    String resolveUri(String baseUri, String relativeUri);

    /**
     * Maps a URI to an object containing the actual resource.
     *
     * @param absoluteUri the URI that {@link #resolveUri} returned
     * @return the resource's content, or null
     */
    InputStream getEntity(String absoluteUri);
}
