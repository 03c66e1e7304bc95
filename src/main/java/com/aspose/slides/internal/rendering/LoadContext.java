package com.aspose.slides.internal.rendering;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.css.StyleSheet;
import com.aspose.slides.internal.engine.ListenerRegistry;
import com.aspose.slides.internal.engine.LoadListener;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.resources.ExternalResourceResolver;
import com.aspose.slides.internal.resources.Renderer;
import com.aspose.slides.internal.support.Cache;
import com.aspose.slides.internal.support.FontCache;
import com.aspose.slides.internal.support.FormatInfo;
import com.aspose.slides.internal.support.ResourceCache;
import com.aspose.slides.internal.text.TextMeasurer;
import com.aspose.slides.ms.System.DebugOutput;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringExtensions;

/**
 Represents an .Net XML specific context of rendering engine.
*/
public class LoadContext implements ILoadContext, IDisposable
{
    private Cache cache;
    private FontCache fontCache;
    private ResourceCache resourceCache;
    private ListenerRegistry listener;
    private Renderer renderer;
    private TextMeasurer textMeasurer;

    private String userAgent = null;
    private boolean debugEnabled = false;
    private String locale = null;
    private Dictionary<String, String> properties = null;
    private boolean layoutEnabled = true;
    private boolean accessibilityEnabled = true;
    private float dpiX = 96;
    private float dpiY = 96;
    private String defaultFont = "";
    private String defaultLanguage = "";
    private boolean fallbackEnabled = true;
    private boolean bidi = false;
    private StyleSheet styleSheet = null;
    private UriResolver uriResolver;

    protected LoadContext()
    {
        this.listener = new ListenerRegistry(this);
        this.uriResolver = new UriResolver(isAccessibilityEnabled());
        this.textMeasurer = new DefaultTextMeasurer();
        this.renderer = new Renderer(this);

        this.cache = new Cache();
        this.fontCache = new FontCache();
        this.resourceCache = new ResourceCache();
    }

    /**
     Creates a new LoadContext instance.
    
     @return The LoadContext instance.
    */
    public static LoadContext create()
    {
        return new LoadContext();
    }

    /**
     Creates a new RenderSettings instance.
    
     @return The RenderSettings instance.
    */
    public final RenderSettings createRenderSettings()
    {
        return new RenderSettings(this);
    }

    /**
     Gets a value indicating whether the debug mode is enabled.
    
     @return True if the debug mode is enabled; otherwise false.
    */
    public final boolean isDebugEnabled()
    {
        return debugEnabled;
    }

    public final boolean isFallbackEnabled()
    {
        return fallbackEnabled;
    }

    /**
     Creates a new loader instance.
    
     @param baseUri The base uri.
     @param userAgent The user agent.
     @param resolver The resolver.
    */
    public final ResourceContext createLoader(String baseUri, RenderSettings userAgent, Stream resolver)
    {
        if (userAgent == null)
        {
            throw new NullReferenceException("The userAgent parameter must not be null!");
        }

        return new ResourceContext(baseUri, userAgent, resolver);
    }

    /**
     Gets the cache used by the factory instance.
     @return The cache used by the factory instance.
    */
    public final Cache getCache()
    {
        return cache;
    }

    /**
     Gets the listener.
     @return The listener from the factory.
    */
    public final ListenerRegistry getListener()
    {
        return listener;
    }

    /**
     Gets the renderer.
     @return The renderer.
    */
    public final Renderer getRenderer()
    {
        return renderer;
    }

    /**
     Registers the given listener.
    
     @param listener The listener to register.
    */
    public final void registerListener(LoadListener listener)
    {
        this.listener.register(listener);
    }

    /**
     Gets the aggregated stylesheet.
     @return The StyleSheet instance.
    */
    public final StyleSheet getStyleSheet()
    {
        return styleSheet;
    }

    /**
     Gets the user-agent.
     @return The user-agent.
    */
    public final String getUserAgent()
    {
        return userAgent;
    }

    /**
     Sets the resolver for external resources.
     @param value The resolver for external resources.
    */
    public final void setUriResolver(ExternalResourceResolver value)
    {
        uriResolver.setExternalResolver(value);
    }

    /**
     Gets the uri resolver.
     @return The Uri resolver instance.
    */
    public final UriResolver getUriResolver()
    {
        return uriResolver;
    }

    /**
     Gets a value indicating if the layout of the document is enabled; otherwise false.
     @return True if the resulting spans will get layouted; otherwise false.
    */
    public final boolean isLayoutEnabled()
    {
        return layoutEnabled;
    }

    /**
     Gets a value indicating if text spans should optionally respect the bidi requirements of the document.
     @return True if the resulting spans should be bidi optimized; otherwise false.
    */
    public final boolean isBidi()
    {
        return bidi;
    }

    /**
     Gets the horizontal resolution (dots per inch) of the factory instance.
     @return The horizontal resolution (dots per inch).
    */
    public final float getDpiX()
    {
        return dpiX;
    }

    /**
     Sets a value indicating the horizontal resolution (dots per inch).
     @param value The horizontal resolution (dots per inch).
    */
    public final void setDpiX(float value)
    {
        dpiX = value;
    }

    /**
     Gets the vertical resolution of the factory instance.
     @return The vertical resolution of the factory instance.
    */
    public final float getDpiY()
    {
        return dpiY;
    }

    /**
     Gets the default font face for new document instances.
    
     @return The default font face for new document instances.
    */
    public final String getDefaultFont()
    {
        return defaultFont;
    }

    /**
     Gets the default language for new document instances.
    
     @return The default language for new document instances.
    */
    public final String getDefaultLanguage()
    {
        return defaultLanguage;
    }

    /**
     Determines if the given uri is interpretable by this implementation.
    
     @param uri The uri in question.
     @return Always false.
    */
    public final boolean supportsUri(String uri)
    {
        return false;
    }

    public final FormatInfo getFormatInfo()
    {
        return null;
    }

    /**
     Gets a value indicating if the accessibility tree is enabled; otherwise false.
    
     @return True if the accessibility tree is enabled; otherwise false.
    */
    public final boolean isAccessibilityEnabled()
    {
        return accessibilityEnabled;
    }

    public final TextMeasurer getTextMeasurer()
    {
        return textMeasurer;
    }

    public final Stream resolveResource(String resourceUri, String baseUri, String userAgent)
    {
        Stream resolvedRes = null;
        try
        {
            resolvedRes = uriResolver.resolveResource(resourceUri, baseUri, userAgent);
        }
        catch (RuntimeException e)
        {
            DebugOutput.getInstance().writeLine(StringExtensions.concat(new String[]{}));
        }
        return resolvedRes;
    }

    @Override
    public final void dispose()
    {
        if (renderer != null)
        {
            renderer.dispose();
            renderer = null;
        }
    }

    private static class DefaultTextMeasurer extends TextMeasurer
    {
    }
}
