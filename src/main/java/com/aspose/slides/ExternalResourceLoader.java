package com.aspose.slides;

import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.resource.ResolvedResource;
import com.aspose.slides.internal.resource.ResourceReference;
import com.aspose.slides.internal.svgutil.ResourceLoader;

/**
 * Resolves external references from SVG content through the user's resolver, relative to baseUri.
 */
class ExternalResourceLoader implements ResourceLoader {
	private final IExternalResourceResolver resolver;
	private final String baseUri;
	
	public ExternalResourceLoader(IExternalResourceResolver resolver, String baseUri) {
		this.resolver = resolver;
		this.baseUri = baseUri;
	}
	
	@Override
	public final ResolvedResource resolve(Object context, ResourceReference reference) {
		if (resolver == null)
			return null;
		
		String resolved = resolver.resolveUri(baseUri, reference.getHref());
		if (resolved != null)
		{
			try (java.io.InputStream entity = resolver.getEntity(resolved))
			{
				Stream stream = Stream.fromJava(entity);
				if (stream != null)
				{
					byte[] bs = readFully(stream);
					return new ResolvedResource(bs);
				}
			}
			catch (java.io.IOException e)
			{
				throw new com.aspose.slides.exceptions.IOException(e.getMessage(), e);
			}
		}
		return null;
	}

	/**
	 * Reads in 32 KB chunks until read returns 0 or less.
	 */
	private byte[] readFully(Stream stream) {
		byte bs[] = new byte[32768];
		MemoryStream memory = new MemoryStream();
		try
		{
			int r = 0;
			while ((r = stream.read(bs, 0, bs.length)) > 0)
				memory.write(bs, 0, r);
			return memory.toArray();
		}
		finally
		{
			if (memory != null)
				memory.dispose();
		}
	}
}
