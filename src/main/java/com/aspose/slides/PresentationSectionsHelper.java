/*
 * Reads and writes a presentation's sections as XML kept in an extension entry of the presentation
 * element. loadSections parses that entry's inner XML into a section list. It adds each section to
 * the presentation's section collection, linked to the slide matching its first slide id.
 * saveSections rebuilds the XML from the current sections and writes it back into the entry.
 * clearSections, also used by saveSections when there are no sections, calls remove on the entry.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.io.CharArrayReader;
import com.aspose.slides.internal.io.StringWriterLite;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.markup.ExtensionElement;
import com.aspose.slides.internal.markup.ExtensionList3;
import com.aspose.slides.internal.markup.NamespaceLookup;
import com.aspose.slides.internal.xmlmodel.PresentationElement;
import com.aspose.slides.internal.markup.SectionItem;
import com.aspose.slides.internal.markup.SectionListExt;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.UnclosedXmlReader;
import com.aspose.slides.ms.System.Xml.XmlEntityResolver;

import java.util.Iterator;

class PresentationSectionsHelper {
    public static void loadSections(IPresentation presentation, PresentationElement presentationComment, ChartContext context) {
    	// Without an extension list, nothing is loaded and the section collection is left as it
    	// is.
    	if (presentationComment.getExtensionList() == null) {
            return;
        }
    	
    	ExtensionElement extensionPackageOfSectionList = NamespaceLookup.findNamespace(presentationComment.getExtensionList(), "");
    	
    	// Parsing happens only when the entry exists and has non-empty inner XML. Otherwise the
    	// method returns without adding sections.
    	if (extensionPackageOfSectionList != null && !StringHelper.isNullOrEmpty(extensionPackageOfSectionList.getDocument().getDocumentElement().getInnerXml())) {
    		SectionListExt sectionList = null;
            
    		CharArrayReader tr = new CharArrayReader(extensionPackageOfSectionList.getDocument().getDocumentElement().getInnerXml());
    		
    		try {
	            UnclosedXmlReader mySerializer = new UnclosedXmlReader(tr);
	            
	            try {
	            	mySerializer.setXmlResolver((XmlEntityResolver) null);

					// skip to the first element node
					while (!mySerializer.isEof() && mySerializer.getNodeType() != 1)
	                {
						mySerializer.read();
	                }

					// If the reader reaches the end without finding an element node, sectionList
					// stays null and the exception below is thrown.
					if (!mySerializer.isEof())
	                {
	                    sectionList = new SectionListExt(mySerializer);
	                }
	            }
	            finally {    
	        		// The reader and then the character source are disposed in reverse order of
	        		// creation, even when parsing throws.
	        		if (mySerializer != null)
	        			mySerializer.dispose();
	            }
            }
    		finally {
        		if (tr != null)
        			tr.dispose();    			
    		}


    		if (sectionList == null) {
                throw new NullReferenceException("Section couldn't be empty.");
            }

            for (int i = 0; i < sectionList.getSections().length; i++) {
            	Slide slide = null;
            	
            	SectionItem sectionItem = sectionList.getSections()[i];
                // Only the first slide id of a section is looked up. A section with no ids, or
                // whose first id matches no slide, is added with a null slide.
                if (sectionItem.getSlideIdList().getEntries().length > 0)
                {
                    long slideID = sectionItem.getSlideIdList().getEntries()[0].getId();
                    
                    Iterator iterator = presentation.getSlides().iterator();
                    try {
                        while (iterator.hasNext()) {
                            Slide sl = (Slide) iterator.next();
                            // Slides are scanned in order, and the first slide with a matching id
                            // is taken.
                            if (sl.getSlideIdHolder().getId() == slideID)
                            {
                                slide = sl;
                                break;
                            }
                        }
                    }
                    finally {
                        if (TypeHelper.isInstance(iterator, IDisposable.class))
                            ((IDisposable) iterator).dispose();
                    }
                }

                ((SectionCollection)presentation.getSections()).addLoadedSection(sectionItem.getName(), slide, sectionItem.getIdHolder().getValue());
            }
    	}
    }

    public static void saveSections(Presentation presentation) {
    	// With no sections, the stored entry is cleared instead of being written as an empty list.
    	if (presentation.getSections().size() == 0) {
    		clearSections(presentation);
            return;
        }

    	if (presentation.getPresentationInfo().getExtensionList() == null)
        {
    		presentation.getPresentationInfo().setExtensionList(new ExtensionList3());
        }

        // Getting or creating the entry first ensures that the lookup on the next line finds it.
        NamespaceLookup.getOrCreateNamespace(presentation.getPresentationInfo().getExtensionList(), "");
        
		ExtensionElement extensionElement = NamespaceLookup.findNamespace(presentation.getPresentationInfo().getExtensionList(), "");

        SectionListExt sections = new SectionListExt();
        Iterator iterator = presentation.getSections().iterator();
        try {
            while (iterator.hasNext()) {
                Section section = (Section) iterator.next();
            	// Each section becomes one item carrying its id, its name, and its slides' ids in
            	// the section's own order.
            	SectionItem si = sections.addSection();
                si.setId(section.getIdHolder().getValue());
                si.setName(section.getName());
                
                Iterator slideIterator = section.getSlidesListOfSection().iterator();
                try {
                    while (slideIterator.hasNext()) {
                        Slide slide = (Slide) slideIterator.next();
                        si.getSlideIdList().getItems().add(slide.getSlideInfo().getId());
                    }
                }
                finally {
                    if (TypeHelper.isInstance(slideIterator, IDisposable.class))
                        ((IDisposable) slideIterator).dispose();
                }
            }
        }
        finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        CharBuffer sb = new CharBuffer();
        StringWriterLite xtw = new StringWriterLite(sb);
        
        try {
            SignatureStream myWriter = new SignatureStream(xtw);
            
            try {
            	// The list is written with "sectionLst" as its element name.
            	sections.write("", myWriter, "sectionLst");
            }
            finally {
            	if (myWriter != null)
            		myWriter.dispose();
            }
            
            // The string writer is flushed before it is disposed, so sb holds the written XML when
            // it is read below.
            xtw.flush();
        }
        finally {
        	if (xtw != null)
        		xtw.dispose();
        }

        // The entry's whole inner XML is replaced, so sections stored earlier are overwritten.
        extensionElement.getDocument().getDocumentElement().setInnerXml(String.valueOf(sb));
    }

    public static void clearSections(Presentation presentation) {
        // With no extension list, there is nothing to clear.
        if (presentation.getPresentationInfo().getExtensionList() == null)
        {
            return;
        }

        ExtensionElement extensionElement = NamespaceLookup.findNamespace(presentation.getPresentationInfo().getExtensionList(), "");
        if (extensionElement != null) {
            extensionElement.remove("");
        }
    }
}
