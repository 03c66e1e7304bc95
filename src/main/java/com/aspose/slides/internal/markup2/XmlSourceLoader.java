/*
 * Converts a markup element's outer XML into an SVG document and reports its width and height.
 * External references met during conversion go through the nested resolver, which loads them via
 * the owner document's resource provider or, when none is set, opens them directly.
 */
package com.aspose.slides.internal.markup2;

import com.aspose.slides.internal.core.ResourceData;
import com.aspose.slides.internal.core.ResourceProvider;
import com.aspose.slides.internal.core.ResourceUri;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.io.PathUtils;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.loading.ResourceOpener;
import com.aspose.slides.internal.resources.LoadedResource;
import com.aspose.slides.internal.resources.ResourceRequest;
import com.aspose.slides.internal.streams.StreamUtils;
import com.aspose.slides.internal.svg.SvgDocument;
import com.aspose.slides.internal.svg2.SvgDocumentConverter;
import com.aspose.slides.internal.svgutil.ResourceLoader;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Uri;

public class XmlSourceLoader extends RangeEntry {
	/**
	 * Null until loadDocument runs; each call replaces it.
	 */
	public SvgDocument document = null;

    public XmlSourceLoader(MarkupNode parent) {
        super(parent);
    }

    @Override
    public PointF loadDocument(final Point point, final String base) {
        // The provider may be null, which switches the resolver to opening resources directly.
        ResourceProvider resourceProvider = parent.getDocument().getOwner().getLoadOptions().getResourceProvider();
        ResourceResolver resolver = new ResourceResolver(resourceProvider, base);

    	document = new SvgDocumentConverter(resolver).convert(element.getOuterXml());
        return new PointF(document.getSize().getWidth(), document.getSize().getHeight());
    }

	public static class ResourceResolver implements ResourceLoader {
	    private ResourceProvider styleContext;
	    private String baseUri;

	    public ResourceResolver(ResourceProvider styleContext, String baseUri) {
	        this.styleContext = styleContext;
	        this.baseUri = baseUri;
	    }

	    /**
	     * Carries the loaded content and its content type into the result type the converter
	     * expects.
	     */
	    private static LoadedResource toRenderResult(final ResourceData result) {
	        return new LoadedResource(result.getContent(), result.getContentType());
	    }
	    
	    // Relative references are combined with the base address
	    private String resolveUri(String a) {
	    	
	        try {
	        	// A string that fails to parse is treated as relative rather than raising an
	        	// exception.
	        	Uri s = new Uri(a, 0);
	            if (s.isAbsoluteUri()) {
	                return a;
	            }
	        } catch (RuntimeException ex) {
	        }

			return PathUtils.combine(this.baseUri, a);
        }
	
	    @Override
	    public final LoadedResource resolve(final Object source, final ResourceRequest imageRect) {
	
	    	ResourceData result;
	
			// Without a provider, the raw request URI is opened against the base, and only the
			// bytes are passed on.
			if (this.styleContext == null) {
				Stream stream = new ResourceOpener().open(imageRect.getUri(), StringHelper.Empty, this.baseUri);
				result = new ResourceData(StreamUtils.readAllBytes(stream));
	        } else {
	    		// With a provider, the reference is first made absolute and the provider also
	    		// receives the caller's source object.
	    		result = this.styleContext.load(source, new ResourceUri(resolveUri(imageRect.getUri())));
	        }
	        return toRenderResult(result);
	    }
	}
}
