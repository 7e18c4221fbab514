/*
 * Base for model objects that carry a numeric id and a string tag used as a lookup key.
 */
package edu.melvatix.at.monk.model;

public abstract class TaggedObject {

    protected long id;
    protected String tag;

    TaggedObject(long id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    long getId() { return id; }
	public String getTag() { return tag; }
}
