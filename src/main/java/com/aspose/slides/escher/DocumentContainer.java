/*
 * Holds one container record whose text body and child records are kept by a TextRecordManager
 * that is bound to this container at construction. Reading, writing and size reporting all go
 * through that manager, so the reported size and the written bytes come from the same state.
 * addRecordsFor builds default child records for a type and instance pair, mostly a header, a
 * text, a formatting record and a run record whose single run spans the whole text. getTextContent
 * and getTextLevel read from the text body and fall back to null and 4.
 */
package com.aspose.slides.escher;

import com.aspose.slides.internal.arrays.escher.RecordWriter;
import com.aspose.slides.internal.arrays.escher.RenderContext;

public class DocumentContainer extends EscherContainer {
	
    public static final int TYPE = 61453;
    
    /**
     * Keeps the child records and hands out the text body; it is created with a reference back to
     * this container.
     */
    private TextRecordManager manager;
	private TextBody textBody;
	
	public DocumentContainer() {
		super(TYPE);
		// The manager has to exist before the next line, because the text body is obtained from
		// it; the body is made once, and getTextBody returns that same object afterwards.
		this.manager = new TextRecordManager(this);
		this.textBody = manager.createTextBody();
	}
	
	public TextBody getTextBody() {
		return textBody;
	}
	
	/**
	 * Type 1 accepts instances 0 to 4 and type 2 accepts instances 0 and 1; any other pair falls
	 * through both switches and adds nothing, with no error. Each call builds fresh records, so
	 * calling twice with the same pair passes a second set to the manager.
	 */
	void addRecordsFor(int type, int instance) {
		switch (type) {
			case 1:
				switch (instance) {
					case 0: {
						// Unlike the other cases, each record here is passed to the manager first
						// and its header and fields are set afterwards.
						TextHeaderAtom header1 = new TextHeaderAtom(null);
						manager.addRecord(header1);
						
						header1.getHeader().setVersion((byte)0);
						header1.getHeader().setInstance((short)0);
						header1.setTextType(0);
												
						TextAtom text = new TextAtom(null);
						manager.addRecord(text);
						
						text.getHeader().setVersion((byte)0);
						text.getHeader().setInstance((short)0);
						text.setText("Образец заголовка");
						
						BulletList bulletList = new BulletList(null);
						manager.addRecord(bulletList);
						
						bulletList.getHeader().setVersion((byte)0);
						bulletList.getHeader().setInstance((short)0);
						bulletList.getBullets().addItem(new BulletEntry(0X12, 0));
						
						TextRunRecord run = new TextRunRecord(null);
						manager.addRecord(run);
						
						run.getHeader().setVersion((byte)0);
						run.getHeader().setInstance((short)0);
						
						TextRun run1 = new TextRun();
						// The single run covers the whole text, so its length is the text length,
						// 17 characters for this title string.
						run1.setLength(text.getText().length());
						run1.getFormat().setCharacterStyle(new CharacterStyle());
						run1.getFormat().setFlags(1);
						
						// One run is enough because the same default character style and flags
						// value 1 apply to every character.
						run.setRuns(new TextRun[] { run1 });
						
						break;
					}
					case 1: {
						TextHeaderAtom header1 = new TextHeaderAtom(null);
						header1.getHeader().setVersion((byte)0);
						header1.getHeader().setInstance((short)0);
						header1.setTextType(1);
						manager.addRecord(header1);
						
						TextAtom text = new TextAtom(null);
						text.getHeader().setVersion((byte)0);
						text.getHeader().setInstance((short)0);
						// Five lines joined by CR LF pairs, each pair counting two characters:
						// 12+2+12+2+11+2+12+2+11 gives a text length of 66.
						text.setText("Text example\r\nSecond level\r\nThird level\r\nFourth level\r\nFifth level");
						manager.addRecord(text);
						
						BulletList bulletList = new BulletList(null);
						bulletList.getHeader().setVersion((byte)0);
						bulletList.getHeader().setInstance((short)0);
						
						// One bullet entry per line, with the second argument running 0 to 4 in
						// line order; the first three use 15, the fourth 0X12 and the fifth 14.
						bulletList.getBullets().addItem(new BulletEntry(15, 0));
						bulletList.getBullets().addItem(new BulletEntry(15, 1));
						bulletList.getBullets().addItem(new BulletEntry(15, 2));
						bulletList.getBullets().addItem(new BulletEntry(0X12, 3));
						bulletList.getBullets().addItem(new BulletEntry(14, 4));
						manager.addRecord(bulletList);
						
						TextRunRecord run = new TextRunRecord(null);
						run.getHeader().setVersion((byte)0);
						run.getHeader().setInstance((short)0);
						
						TextRun run1 = new TextRun();
						// Same whole-text run as in instance 0, here spanning all 66 characters,
						// CR LF pairs included.
						run1.setLength(text.getText().length());
						run1.getFormat().setCharacterStyle(new CharacterStyle());
						run1.getFormat().setFlags(1);
						
						run.setRuns(new TextRun[] { run1 });
						manager.addRecord(run);
						
						break;
					}
					// Instances 2, 3 and 4 build the same one-character text with text type 4 and
					// a paragraph record of spacing 14; they differ only in the indent level (left
					// unset here, then 1 and 2) and in the extra record passed between the
					// paragraph and run records: an end-slide, master-slide or notes-slide record.
					case 2: {
						TextHeaderAtom header1 = new TextHeaderAtom(null);
						header1.getHeader().setVersion((byte)0);
						header1.getHeader().setInstance((short)0);
						header1.setTextType(4);
						manager.addRecord(header1);
						
						TextAtom text = new TextAtom(null);
						text.getHeader().setVersion((byte)0);
						text.getHeader().setInstance((short)0);
						text.setText("*");
						manager.addRecord(text);
						
						TextParagraphRecord paragraph = new TextParagraphRecord(null);
						paragraph.getHeader().setVersion((byte)0);
						paragraph.getHeader().setInstance((short)0);
						
						TextParagraphRun paragraphRun = new TextParagraphRun();
						// The paragraph run and the ruler run both take the text length, 1 for the
						// single asterisk, so each covers the entire text.
						paragraphRun.setTextLength(text.getText().length());
						
						TextRulerRun rulerRun = new TextRulerRun();
						rulerRun.setLength(text.getText().length());
						rulerRun.getRuler().setSpacing((short) 14);
						
						// Each array holds exactly one run, so one paragraph format and one ruler
						// apply to the whole text.
						paragraph.setParagraphRuns(new TextParagraphRun[] { paragraphRun });
						paragraph.setRulerRuns(new TextRulerRun[] { rulerRun });
						manager.addRecord(paragraph);
						
						EndSlideRecord endSlide = new EndSlideRecord(null);
						endSlide.getHeader().setVersion((byte)0);
						endSlide.getHeader().setInstance((short)0);
						manager.addRecord(endSlide);
						
						TextRunRecord run = new TextRunRecord(null);
						run.getHeader().setVersion((byte)0);
						run.getHeader().setInstance((short)0);
						
						TextRun run1 = new TextRun();
						run1.setLength(text.getText().length());
						run1.getFormat().setCharacterStyle(new CharacterStyle());
						run1.getFormat().setFlags(1);
						
						run.setRuns(new TextRun[] { run1 });
						manager.addRecord(run);
						
						break;
					}
					case 3: {
						TextHeaderAtom header1 = new TextHeaderAtom(null);
						header1.getHeader().setVersion((byte)0);
						header1.getHeader().setInstance((short)0);
						header1.setTextType(4);
						manager.addRecord(header1);
						
						TextAtom text = new TextAtom(null);
						text.getHeader().setVersion((byte)0);
						text.getHeader().setInstance((short)0);
						text.setText("*");
						manager.addRecord(text);
						
						TextParagraphRecord paragraph = new TextParagraphRecord(null);
						paragraph.getHeader().setVersion((byte)0);
						paragraph.getHeader().setInstance((short)0);
						
						TextParagraphRun paragraphRun = new TextParagraphRun();
						paragraphRun.setTextLength(text.getText().length());
						// The only change to the paragraph setup compared with instance 2, which
						// leaves the indent level at its default.
						paragraphRun.getIndentRuler().setIndentLevel(1);
						
						TextRulerRun rulerRun = new TextRulerRun();
						rulerRun.setLength(text.getText().length());
						rulerRun.getRuler().setSpacing((short) 14);
						
						paragraph.setParagraphRuns(new TextParagraphRun[] { paragraphRun });
						paragraph.setRulerRuns(new TextRulerRun[] { rulerRun });
						manager.addRecord(paragraph);
						
						MasterSlideRecord masterSlide = new MasterSlideRecord(null);
						masterSlide.getHeader().setVersion((byte)0);
						masterSlide.getHeader().setInstance((short)0);
						manager.addRecord(masterSlide);
						
						TextRunRecord run = new TextRunRecord(null);
						run.getHeader().setVersion((byte)0);
						run.getHeader().setInstance((short)0);
						
						TextRun run1 = new TextRun();
						run1.setLength(text.getText().length());
						run1.getFormat().setCharacterStyle(new CharacterStyle());
						run1.getFormat().setFlags(1);
						
						run.setRuns(new TextRun[] { run1 });
						manager.addRecord(run);
						break;
					}
					case 4: {
						TextHeaderAtom header1 = new TextHeaderAtom(null);
						header1.getHeader().setVersion((byte)0);
						header1.getHeader().setInstance((short)0);
						header1.setTextType(4);
						manager.addRecord(header1);
						
						TextAtom text = new TextAtom(null);
						text.getHeader().setVersion((byte)0);
						text.getHeader().setInstance((short)0);
						text.setText("*");
						manager.addRecord(text);
						
						TextParagraphRecord paragraph = new TextParagraphRecord(null);
						paragraph.getHeader().setVersion((byte)0);
						paragraph.getHeader().setInstance((short)0);
						
						TextParagraphRun paragraphRun = new TextParagraphRun();
						paragraphRun.setTextLength(text.getText().length());
						// Indent level 2 here, against 1 in instance 3.
						paragraphRun.getIndentRuler().setIndentLevel(2);
						
						TextRulerRun rulerRun = new TextRulerRun();
						rulerRun.setLength(text.getText().length());
						rulerRun.getRuler().setSpacing((short) 14);
						
						paragraph.setParagraphRuns(new TextParagraphRun[] { paragraphRun });
						paragraph.setRulerRuns(new TextRulerRun[] { rulerRun });
						manager.addRecord(paragraph);
						
						NotesSlideRecord notesSlide = new NotesSlideRecord(null);
						notesSlide.getHeader().setVersion((byte)0);
						notesSlide.getHeader().setInstance((short)0);
						manager.addRecord(notesSlide);
						
						TextRunRecord run = new TextRunRecord(null);
						run.getHeader().setVersion((byte)0);
						run.getHeader().setInstance((short)0);
						
						TextRun run1 = new TextRun();
						run1.setLength(text.getText().length());
						run1.getFormat().setCharacterStyle(new CharacterStyle());
						run1.getFormat().setFlags(1);
						
						run.setRuns(new TextRun[] { run1 });
						manager.addRecord(run);
						break;
					}
				}
				break;
			case 2:
				switch (instance) {
					// Type 2 adds a single color scheme record whose color index equals the
					// instance, 0 or 1.
					case 0: {
						ColorSchemeRecord colorScheme = new ColorSchemeRecord(null);
						colorScheme.getHeader().setVersion((byte)0);
						colorScheme.getHeader().setInstance((short)0);
						colorScheme.setColorIndex(0);
						manager.addRecord(colorScheme);
						break;
					}
					case 1: {
						ColorSchemeRecord colorScheme = new ColorSchemeRecord(null);
						colorScheme.getHeader().setVersion((byte)0);
						colorScheme.getHeader().setInstance((short)0);
						colorScheme.setColorIndex(1);
						manager.addRecord(colorScheme);
						break;
					}
				}
				break;
		}
	}
	
    public String getTextContent() {
        // Returns null, not an empty string, when there is no body or the body reports no text, so
        // callers must check for null.
        String defaultValue = null;
        TextBody textBody = getTextBody();
        if (textBody != null && textBody.hasText()) {
            return textBody.getText();
        }
        return defaultValue;
    }
    
    public int getTextLevel() {
        // Level 4 is returned when the body is missing or has no level info; otherwise the body's
        // own level replaces it.
        int textLevel = 4;
        TextBody textBody = getTextBody();
        if (textBody != null && textBody.hasLevel()) {
            textLevel = textBody.getLevelInfo().getLevel();
        }
        return textLevel;
    }
    
	@Override
    protected void readBody(RenderContext context)
    {
        // The manager receives the header's instance value together with the context, so how the
        // records are read can depend on that instance.
        this.manager.readRecords(context, getHeader().getInstance());
    }

	@Override
    public void writeBody(RecordWriter writer)
    {
        this.manager.writeRecords(writer);
    }

    @Override
    public int getRecordSize() {
        // Both this size and writeBody come from the manager, so any record added through
        // addRecordsFor changes them together.
        return this.manager.getSize();
    }
}
