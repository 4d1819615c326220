/*
 * Builds a comment tree from a parsed JSON map: initWithDict reads the scalar fields, then turns
 * each map under "children" into a child Comment, recursing to any depth, and links each child
 * back to this one through addChild.
 */
package com.daldanix.beem.model.darkside;

import com.daldanix.base.BaseDataObject;

import java.util.ArrayList;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A comment on an article; replies arrive nested under "children".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Comment extends BaseDataObject {
	private long parent_id;
	private String text;
	private String author;
	private String pic_url;
	private long timestamp;

	/**
	 * Set by addChild; stays null for a comment that was never added as a child.
	 */
	public Comment parent;
	public ArrayList<Comment> children = new ArrayList<>();

	@Override
	public void initWithDict(Map dict) {
		parent_id = OptionalNumber(dict, "parent_id", 0).longValue();
		text = OptionalString(dict, "text", "");
		author = OptionalString(dict, "author", "");
		pic_url = OptionalString(dict, "pic_url", null);
		timestamp = OptionalNumber(dict, "timestamp", 0).longValue();
		// When "children" is absent no children are added; entries that are not maps are skipped
		// without error.
		ArrayList payload = OptionalArray(dict, "children", null);
		if (payload != null) {
			for (Object entry : payload) {
				if (entry instanceof Map) {
					Comment child = new Comment();
					child.initWithDict((Map) entry);
					addChild(child);
				}
			}
		}
	}

	/**
	 * Sets the back link before appending, so parent points at the comment whose list holds the
	 * child; adding the same child twice lists it twice.
	 */
	public void addChild(Comment child) {
		child.parent = this;
		children.add(child);
	}

	public ArrayList<Comment> getChildren() {
		return children;
	}

	public String getText() {
		return text;
	}

	public String getAuthor() {
		return author;
	}

	public String getPic_url() {
		return pic_url;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public long getParent_id() {
		return parent_id;
	}
}
