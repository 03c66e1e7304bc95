/*
 * Streams the characters of a formatting object's child nodes as one sequence, starting at the
 * first child or at a given part. resetCurrent takes the next child and its char iterator, and
 * moveNext drains each before moving on; clone rebuilds the position so copies advance
 * independently.
 */
package com.aspose.slides.internal.markup2;

import com.aspose.slides.exceptions.NotSupportedException;

public class CompositeCharIterator extends CharIterator {

    private Node source;
    private Node.NodeIterator sourceEnum = null;
    private Node currentPart = null;
    private CharIterator currentIter = null;

    public CompositeCharIterator(FormattingObject source, Node part) {
        this.source = source;
        sourceEnum = source.childNodesFrom(part);
        resetCurrent();
    }

    public CompositeCharIterator(FormattingObject source) {
        this.source = source;
        sourceEnum = source.childNodes();
        resetCurrent();
    }

    public final CharIterator copy() {

        return (CharIterator) clone();
    }

    @Override
    public final Object clone() {
        CompositeCharIterator c = (CompositeCharIterator) super.deepClone();
        if (currentIter != null) {
            // deepClone is a field copy, so without this the copy would share sourceEnum and
            // currentIter with the original; the single next() mirrors the one resetCurrent makes
            // after childNodesFrom.
            c.sourceEnum = this.source.childNodesFrom(c.currentPart);
            c.sourceEnum.next();
            c.currentIter = (CharIterator) currentIter.deepClone();
        }
        return c;
    }

    @Override
    public void seek(char c) {
        if (currentIter != null) {
            currentIter.seek(c);
        }
    }

    // Moves on to the next child node and its character iterator, if any.
    private void resetCurrent() {
        if (sourceEnum != null && sourceEnum.hasNext()) {
            currentPart = sourceEnum.next();
            currentIter = currentPart.charIterator();
        } else {
            currentPart = null;
            currentIter = null;
        }
    }

    @Override
    public boolean moveNext() {
        // Empty children are skipped by looping until one yields a char or none remain.
        while (currentIter != null) {
            if (currentIter.moveNext()) {
                return true;
            } else {
                resetCurrent();
            }
        }
        return false;
    }

    @Override
    public char currentChar() {
        if (currentIter != null) {
            return currentIter.currentChar();
        } else {
            throw new NotSupportedException();
        }
    }

    @Override
    public void reset() {
        // Only the current child's iterator is reset; earlier children are not revisited.
        if (currentIter != null) {
            currentIter.reset();
        }
    }
}
