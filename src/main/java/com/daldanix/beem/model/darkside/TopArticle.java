package com.daldanix.beem.model.darkside;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A feed item shown at the top of the list with a text body; it stands for the current promotion.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopArticle extends Article {
	private String body;

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	@Override
	public void fromDict(Map dict) {
		super.fromDict(dict);
		body = OptionalString(dict, "body", null);
	}
}
