/*
 * Wraps a PDF page dictionary and resolves values that a page may inherit from the page tree. The
 * parent node, the media box and the resources are each looked up on first request and cached in
 * fields. When the page lacks its own media box or resources, the lookup climbs to the parent. A
 * null result is not cached, so a page for which nothing is found repeats the search on every
 * call.
 */
package com.aspose.slides.internal.pdf;

import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.cos.CosDictionary;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cos.CosObjectHolder;

public class Page implements CosObjectHolder {

    private final CosDictionary dictionary;
    private PageResources mediaBox;
    private Rectangle2 mediaBoxCache;
    private PageTreeNode contents;

    /**
     * Accepts the parent under either its regular key or its alias; the wrapping PageTreeNode is
     * created once and then reused.
     */
    public final PageTreeNode getParent() {
        if (contents == null) {
            CosDictionary parent = (CosDictionary) dictionary.getOrAlternate(CosName.PARENT, CosName.PARENT_ALIAS);
            if (parent != null) {
                contents = new PageTreeNode(parent);
            }
        }
        return contents;
    }

    public final Rectangle2 getMediaBox() {
        if (mediaBoxCache == null) {
            CosArray mediaBoxArray = (CosArray) dictionary.get(CosName.MEDIA_BOX);
            if (mediaBoxArray != null) {
                mediaBoxCache = new Rectangle2(mediaBoxArray);
            } else {
                // fall back to the box inherited from the parent node
                if (getParent() != null) {
                    // The direct parent is consulted first, then each ancestor up the tree.
                    CosDictionary node = getParent().getDictionary();
                    // Stops at the first ancestor that has a media box, or at a node with no
                    // parent, so the nearest definition wins.
                    while (mediaBoxArray == null && node != null) {
                        mediaBoxArray = (CosArray) node.get(CosName.MEDIA_BOX);
                        node = (CosDictionary) node.getOrAlternate(CosName.PARENT, CosName.PARENT_ALIAS);
                    }
                    if (mediaBoxArray != null) {
                        mediaBoxCache = new Rectangle2(mediaBoxArray);
                    }
                }
            }
        }
        return mediaBoxCache;
    }

    public final PageResources getResources() {
        // Despite its name, the mediaBox field caches this page's resources.
        if (mediaBox == null) {
            CosDictionary resources = (CosDictionary) dictionary.get(CosName.RESOURCES);
            if (resources != null) {
                mediaBox = new PageResources(resources);
            }
            if (mediaBox == null && getParent() != null) {
                // Used only when the page dictionary has no resources entry; whatever the parent
                // returns is then cached as this page's resources.
                mediaBox = getParent().getResources();
            }
        }
        return mediaBox;
    }

    public final ContentStream getContents() {
        return ContentStream.fromCosObject(dictionary.get(CosName.CONTENTS));
    }

    public final float getRotation() {
        // Falls back to 0 when the page has no rotate entry.
        return dictionary.getFloat(CosName.ROTATE, 0.0f);
    }

    public Page() {
        // The default box is 612 wide and 792 high, with its lower-left corner at the origin.
        this(Rectangle2.getDefault());
    }

    public Page(Rectangle2 mediaBox) {
        // A new page gets a fresh dictionary marked as a page and carrying its media box; it has
        // no parent entry.
        dictionary = new CosDictionary();
        dictionary.set(CosName.TYPE, CosName.PAGE);
        dictionary.put(CosName.MEDIA_BOX, mediaBox);
    }

    public Page(CosDictionary dictionary) {
        this.dictionary = dictionary;
    }

    @Override
    public final CosObject getCosObject() {
        return dictionary;
    }
}
