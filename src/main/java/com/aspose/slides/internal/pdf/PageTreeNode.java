/*
 * Models one node of a PDF page tree over a COS dictionary, either a fresh Pages node with an
 * empty Kids array and a Count of 0, or an existing dictionary. The parent and resources are
 * looked up lazily and cached, and resources fall back up the parent chain when a node has none.
 * collectPages walks Kids depth first. It adds a Page for each dictionary typed Page and descends
 * into every other dictionary, using a visited map keyed by the raw array entries.
 */
package com.aspose.slides.internal.pdf;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericCollection;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.cos.CosDictionary;
import com.aspose.slides.internal.cos.CosInteger;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cos.CosObjectHolder;
import com.aspose.slides.internal.diagnostics.Assertions;
import com.aspose.slides.internal.lang.TypeHelper;

public class PageTreeNode implements CosObjectHolder {

    /**
     * The only persistent data; parent and resources are caches derived from it.
     */
    private final CosDictionary dictionary;

    private PageTreeNode parent;
    private PageResources resources;

    public PageTreeNode() {
        dictionary = new CosDictionary();

        dictionary.set(CosName.TYPE, CosName.PAGES);
        dictionary.set(CosName.KIDS, new CosArray());
        dictionary.set(CosName.COUNT, CosInteger.zero());
    }

    public PageTreeNode(CosDictionary dictionary) {
        this.dictionary = dictionary;
    }

    /**
     * Looks the parent up under either of two keys and caches a new wrapper. A node without a
     * parent returns null and repeats the lookup on each call, because null is not cached.
     */
    public final PageTreeNode getParent() {
        if (parent == null) {
            CosDictionary parentDictionary = (CosDictionary) dictionary.get(CosName.PARENT, CosName.PARENT_ALTERNATE);
            if (parentDictionary != null) {
                parent = new PageTreeNode(parentDictionary);
            }
        }
        return parent;
    }

    /**
     * A null result is not cached either, so a node with no resources anywhere up its chain redoes
     * the search on each call.
     */
    public final PageResources getResources() {

        if (resources == null) {

            CosDictionary resourcesDictionary = (CosDictionary) dictionary.get(CosName.RESOURCES);

            if (resourcesDictionary != null) {
                resources = new PageResources(resourcesDictionary);
            }

            // resources are inherited from the parent node when absent
            if (resources == null && getParent() != null) {
                // Recurses up the chain until some ancestor has a Resources entry, so a child with
                // none shares its parent's PageResources object.
                resources = getParent().getResources();
            }
        }

        return resources;
    }

    @Override
    public final CosObject getCosObject() {
        return dictionary;
    }

    public final CosDictionary getDictionary() {
        return dictionary;
    }

    public final void collectPages(IGenericCollection<Page> collection) {

        // The visited map is created fresh per call, so separate calls never share skip decisions.
        Assertions.assertTrue(collection != null);

        Dictionary<CosObject, Boolean> visited = new Dictionary<CosObject, Boolean>();

        collectPagesInto(collection, dictionary, visited);
    }

    private void collectPagesInto(
            IGenericCollection<Page> collection,
            CosDictionary node,
            Dictionary<CosObject, Boolean> visited
    ) {

        // A null node ends the walk silently.
        if (node == null) return;

        CosArray kids = (CosArray) node.get(CosName.KIDS);

        // Every dictionary walked here must have Kids. That includes a kid with a missing or
        // non-Page Type, because such kids are descended into below.
        if (kids == null) {
            throw new InvalidDataException(
                    "Kids object is not found in a COS dictionary of a page. " +
                            "A PDF file structure is not correct."
            );
        };

        for (int i = 0; i < kids.size(); i++) {
            // Keys on the raw entry rather than the resolved object. The key is recorded only
            // after the kid has been handled, so a repeat of the same entry later in this or
            // another Kids array is skipped.
            if (!visited.containsKey(kids.getRaw(i))) {

                CosObject kid = kids.get(i);

                // Kids that are not dictionaries are ignored but still recorded as visited.
                if (TypeHelper.is(kid, CosDictionary.class)) {
                    CosDictionary dict = (CosDictionary) kid;

                    CosObject type = dict.get(CosName.TYPE);

                    // Only an exact Page type becomes a leaf; a missing or different Type is
                    // treated as an intermediate node.
                    if (CosName.PAGE.equals(type)) {
                        collection.addItem(new Page(dict));
                    } else {
                        collectPagesInto(collection, dict, visited);
                    }
                }
                // The stored value is never read; only the key's presence matters.
                visited.addItem(kids.getRaw(i), false);
            }
        }
    }
}
