/*
 * Empty Jackson-bound type; ignoring unknown properties lets any JSON object map to it.
 */
package com.daldanix.beem.model.darkside;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedSource implements Serializable {
}
