/*
 * Shape container record that offers typed views of its direct children. The list getters scan
 * every child in order and keep those of one class, while the single getters find a child by
 * record type and return it only when it has the expected class, otherwise null. The options
 * record is cached after its first lookup and is created on demand when the container allows new
 * children.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.lang.TypeHelper;

public class ShapeContainer extends ContainerBase {
    public final TextBoxRecord[] getTextBoxes() {
        List<TextBoxRecord> textBoxes = new List<TextBoxRecord>();
        // Scans direct children only, in stored order; children of other classes are skipped, and
        // finding none gives an empty array, not null.
        for (int i = 0; i < getRecords().size(); i++) {
            TextBoxRecord textBox =
                TypeHelper.tryCast(getRecords().get_Item(i),
                    TextBoxRecord.class);
            if (textBox != null) {
                textBoxes.addItem(textBox);
            }
        }
        return (TextBoxRecord[])textBoxes.toArray(new TextBoxRecord[0]);
    }

    private ShapeOptionsRecord cachedOptions;
    public final ShapeOptionsRecord getOrCreateOptions() {
        // Nothing in this class clears the cache, so once it is set the same record keeps being
        // returned even if the child list changes later.
        if (cachedOptions != null) {
            return cachedOptions;
        }

        cachedOptions =
            TypeHelper.tryCast(
                findChild(2040),
                ShapeOptionsRecord.class);
        // When no type 2040 child exists and canCreateChildren is false, null is returned and
        // nothing is cached, so the next call searches again.
        if (cachedOptions == null && canCreateChildren()) {
            cachedOptions = new ShapeOptionsRecord();
            addChild(cachedOptions);
        }

        return cachedOptions;
    }

    public final PlaceholderAtom getPlaceholderAtom() {
        // Gives null when there is no type 4016 child or that child is not a PlaceholderAtom; the
        // other single-child getters below follow the same rule with their own types.
        return TypeHelper
            .tryCast(findChild(4016),
                PlaceholderAtom.class);
    }

    public final TextHeaderAtom getTextHeaderAtom() {
        return TypeHelper
            .tryCast(findChild(4040),
                TextHeaderAtom.class);
    }

    public final TextRunRecord[] getTextRuns() {
        List<TextRunRecord> textRuns = new List<TextRunRecord>();
        for (int i = 0; i < getRecords().size(); i++) {
            TextRunRecord textRun =
                TypeHelper.tryCast(
                    getRecords().get_Item(i),
                    TextRunRecord.class);
            if (textRun != null) {
                textRuns.addItem(textRun);
            }
        }
        return (TextRunRecord[])textRuns.toArray(new TextRunRecord[0]);
    }

    public final PlaceholderDataRecord getPlaceholderData() {
        return TypeHelper
            .tryCast(findChild(6010),
                PlaceholderDataRecord.class);
    }

    public final TextBoxAtom getTextBox() {
        return
            TypeHelper.tryCast(findChild(6021),
                TextBoxAtom.class);
    }

    public final PropertiesRecord getPropertiesRecord() {
        return
            TypeHelper.tryCast(findChild(6020), PropertiesRecord.class);
    }

    public final NotesRecord getNotes() {
        return
            TypeHelper.tryCast(findChild(6011),
                NotesRecord.class);
    }

    public final HyperlinkAtom getHyperlinkAtom() {
        return
            TypeHelper.tryCast(findChild(6013),
                HyperlinkAtom.class);
    }

    public final ClientDataRecord[] getClientData() {
        List<ClientDataRecord> clientData = new List<ClientDataRecord>();
        for (int i = 0; i < getRecords().size(); i++) {
            ClientDataRecord data =
                TypeHelper.tryCast(getRecords().get_Item(i), ClientDataRecord.class);
            if (data != null) {
                clientData.addItem(data);
            }
        }
        return (ClientDataRecord[])clientData.toArray(new ClientDataRecord[0]);
    }

    public final AnimationInfoRecord getAnimationInfo() {
        return TypeHelper.tryCast(findChild(4014),
                AnimationInfoRecord.class);
    }

    private static final int[] childTypes =
        new int[] {
            (int) 4013,
            0x7fffffff,
            (int) 2040,
            0x7fffffff,
            (int) 4016,
            0x7fffffff,
            (int) 4040,
            2,
            (int) 4068,
            0x7fffffff,
            (int) 6010,
            0x7fffffff,
            (int) 6021,
            0x7fffffff,
            (int) 6020,
            0x7fffffff,
            (int) 6011,
            0x7fffffff,
            (int) 6013,
            0x7fffffff,
            (int) 6014,
            0x7fffffff,
            (int) 4014,
            0x7fffffff };

    @Override
    protected int[] getChildTypes() {
        return childTypes;
    }
}
