package com.aspose.slides.internal.rendering;

import com.aspose.slides.internal.engine.DocumentLoader;
import com.aspose.slides.internal.io.Stream;

public class ResourceContext {
    private String baseUri = null;
    private Stream resolver = null;
    private RenderSettings userAgent = null;
    private DocumentLoader loader = null;

    /** 
     Initializes a new instance of the ResourceContext class.
    
     @param baseUri The base uri.
     @param userAgent The user agent.
     @param resolver The resolver.
    */
    public ResourceContext(String baseUri, RenderSettings userAgent, Stream resolver) {
        this.baseUri = baseUri;
        this.userAgent = userAgent;
        if (this.userAgent == null) {
            this.userAgent = LoadContext.create().createRenderSettings();
        }

        this.resolver = resolver;
        this.createLoader();
    }
    
    private void createLoader() {
        loader = new DocumentLoader(baseUri, userAgent, resolver);
    }
    
    /** 
     Gets the loader.
     
     @return The loader for xml resources.
    */
    public final com.aspose.slides.internal.loading.ILoader getLoader() {
        if (loader == null) {
            this.createLoader();
        }

        return loader;
    }
}
