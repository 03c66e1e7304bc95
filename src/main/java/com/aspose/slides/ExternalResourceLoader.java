/*
 * Implements the svgutil ResourceLoader through a caller-supplied resolver. resolve combines the
 * base URI with the reference's href, opens the resolved entity and reads it whole into a
 * ResolvedResource. A null resolver, a null resolved URI or a null stream each give null rather
 * than an error.
 */
package com.aspose.slides;

import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.resource.ResolvedResource;
import com.aspose.slides.internal.resource.ResourceReference;
import com.aspose.slides.internal.svgutil.ResourceLoader;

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
			// try-with-resources closes the entity stream after reading, even when reading throws.
			try (java.io.InputStream entity = resolver.getEntity(resolved))
			{
				Stream stream = Stream.fromJava(entity);
				if (stream != null)
				{
					return new ResolvedResource(readFully(stream));
				}
			}
			catch (java.io.IOException e)
			{
				// resolve declares no checked exceptions, so the IOException is rethrown as the
				// library's own exception, with the original kept as its cause.
				throw new com.aspose.slides.exceptions.IOException(e.getMessage(), e);
			}
		}
		return null;
	}

	/**
	 * Reads in 32 KB chunks until read returns 0 or less.
	 */
	private byte[] readFully(Stream stream) {
		byte buffer[] = new byte[32768];
		// The byte array is taken with toArray before the finally block disposes the memory
		// stream.
		MemoryStream memory = new MemoryStream();
		try
		{
			int bytesRead = 0;
			while ((bytesRead = stream.read(buffer, 0, buffer.length)) > 0)
				memory.write(buffer, 0, bytesRead);
			return memory.toArray();
		}
		finally
		{
			if (memory != null)
				memory.dispose();
		}
	}
}
