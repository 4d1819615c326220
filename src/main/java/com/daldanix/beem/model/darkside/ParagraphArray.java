/*
 * Holds one article paragraph: its text and an optional array of comment strings. initWithDict
 * fills both from a map using BaseDataObject's Required helpers, and ArticleContent builds one per
 * paragraph entry.
 */
package com.daldanix.beem.model.darkside;

import com.daldanix.base.BaseDataObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ParagraphArray extends BaseDataObject {
	private String content;
	private String [] comments_array;	

	@Override
	public void initWithDict(Map dict) {
		content = RequiredString(dict, "content");
		ArrayList arrayPayload = RequiredArray(dict, "comments_array");
		
		// comments_array stays null when the payload is null or empty, so getComments_array can
		// return null.
		if(null != arrayPayload && arrayPayload.size() > 0){	
			// toArray copies the list into a new String array; a non-String element throws
			// ArrayStoreException.
			comments_array = (String[]) arrayPayload.toArray(new String[0]);
		}		
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String[] getComments_array() {
		return comments_array;
	}

	public void setComments_array(String[] comments_array) {
		this.comments_array = comments_array;
	}
	

	@Override
	public String toString() {
		return "ParagraphArray [content=" + content + ", comments_array="
				+ Arrays.toString(comments_array) + "]";
	}		
	
}
