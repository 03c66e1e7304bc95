/*
 * Reads and writes a presentation's custom document properties as an XML part, moving entries
 * between the part's Properties element and a DocumentProperties object. readProperties and
 * writeProperties wrap their work in the base class's begin and end calls, and saveProperties
 * resets the part stream before writing.
 */
package com.aspose.slides;

import com.aspose.slides.internal.diagnostics.ExceptionHandler;
import com.aspose.slides.internal.markup.CustomPropertiesElementData;
import com.aspose.slides.internal.markup.CustomPropertyEntry;
import com.aspose.slides.internal.packaging.PartSource;
import com.aspose.slides.internal.packaging.ReadSettings;
import com.aspose.slides.internal.packaging.WriteSettings;
import com.aspose.slides.internal.packaging.XmlPartSerializer;

class CustomPropertiesSerializer extends XmlPartSerializer {
	final void readProperties(IDocumentProperties properties) {
		beginRead();

		// Scans the whole part, so every Properties element in the expected namespace adds its
		// entries.
		while (getReader().read()) {
			if (getReader().getNodeType() == 1
					&& "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties"
							.equals(getReader().getNamespaceURI())
					&& "Properties".equals(getReader().getLocalName())) {
				final CustomPropertyEntry[] entires = (new CustomPropertiesElementData(getReader())).getProperties();

				for (int i = 0; i < entires.length; i++) {
					// A failing entry is passed to ExceptionHandler and the loop goes on, so one
					// bad value does not drop the rest.
					try {
						((DocumentProperties) properties).putCustomProperty(entires[i].getName(),
								entires[i].getValue().toObject());
					} catch (RuntimeException rex) {
						ExceptionHandler.handle(rex);
					}
				}
			}
		}

		endRead();
	}

	final void writeProperties(IDocumentProperties properties) {
		beginWrite();
		CustomPropertiesElementData converter = new CustomPropertiesElementData();

		for (int i = 0; i < properties.getCountOfCustomProperties(); i++) {
			CustomPropertyEntry item = converter.addProperty();
			// Every entry gets the same fixed format id, and pids start at 2 and follow the index,
			// so the third property (i = 2) gets pid 4.
			item.setFormatId("{D5CDD505-2E9C-101B-9397-08002B2CF9AE}");
			item.setPid(i + 2);
			item.setName(properties.getCustomPropertyName(i));

			Object value = ((DocumentProperties) properties).findCustomPropertyValue(item.getName());

			// A property with no value is written with its name only.
			if (value != null) {
				item.setValue(value);
			}
		}

		converter.write(null, getWriter(), "Properties");

		endWrite();
	}

	final void saveProperties(IDocumentProperties properties) {
		getPartStream().reset();

		writeProperties(properties);
	}

	public CustomPropertiesSerializer(PartSource reader, ReadSettings settings) {
		super(reader, settings);
	}

	public CustomPropertiesSerializer(PartSource reader, WriteSettings settings) {
		super(reader, settings);
	}
}
