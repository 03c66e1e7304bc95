/*
 * Enumerates the relationships held in a sorted list, keyed by string, and leaves out any
 * relationship whose id appears in excludedIds unless it is external. Callers drive the iterator
 * by calling hasNext, which moves the cursor, and then next, which returns the relationship found
 * without moving.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.internal.util.StringSwitchMap;

class RelationshipCollection implements IGenericEnumerable<Relationship> {
    SortedList<String, Relationship> relationships;

    private Dictionary<String, String> excludedIds;

    private static final Dictionary<String, String> emptyDictionary = new Dictionary<String, String>(0);

	private static final char[] pathSeparators = new char[] { '/' };
	private static final StringSwitchMap relationshipAttributes = new StringSwitchMap("TargetMode", "Target", "Type", "");


    @Override
	public final IGenericEnumerator<Relationship> iterator() {
		return new RelationshipIterator(this);
	}

	static class RelationshipIterator implements IGenericEnumerator {
		private RelationshipCollection owner;
		private IGenericEnumerator<Relationship> entries;
		private Relationship current;


		public RelationshipIterator(RelationshipCollection owner) {
			this.owner = owner;
			// The iterator walks the sorted list's values in key order and reads the owner's
			// excludedIds at each step, so changes to that map during iteration affect which later
			// entries are returned.
			entries = owner.relationships.getValues().iterator();
		}


		@Override
		public final void reset() {
			entries.reset();
		}


		/**
		 * Returns the entry that the last hasNext call settled on. It does not advance, so calling
		 * next twice yields the same relationship, while calling hasNext twice skips one.
		 */
		public final Relationship nextRelationship() {
			return current;
		}


		// Moves to the next relationship that is external or whose id is not excluded.
		@Override
		public final boolean hasNext() {
			while (entries.hasNext()) {
				current = entries.next();

				// For example, with excluded id "a", an internal relationship "a" is skipped, but
				// an external one with the same id is still returned.
				if (current.isExternal() || !owner.excludedIds.containsKey(current.getId()))
					return true;
			}

			return false;
		}


		@Override
		public final void dispose() {
		}


		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}


        @Override
        public Object next() {
            return nextRelationship();
        }

	}
}
